/*
 * Stand-in for androidx.core's software keyboard controller: holds the view an insets controller
 * works on.
 */
package androidx.core.view;

import android.view.View;

public final class SoftwareKeyboardControllerCompat {
    public final View view;

    public SoftwareKeyboardControllerCompat(View view) {
        this.view = view;
    }
}
