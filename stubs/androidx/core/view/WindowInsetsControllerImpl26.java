/*
 * Stand-in for androidx.core's insets controller on API 26 to 29: the same system UI flags as
 * WindowInsetsControllerImpl20.
 */
package androidx.core.view;

import android.view.Window;

public final class WindowInsetsControllerImpl26 extends WindowInsetsControllerImpl20 {
    public WindowInsetsControllerImpl26(Window window, SoftwareKeyboardControllerCompat view) {
        super(window, view);
    }
}
