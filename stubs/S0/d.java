/*
 * Stand-in for androidx.core's holder of the view an insets controller works on.
 */
package S0;

import android.view.View;

public final class d {
    public final View view;

    public d(View view) {
        this.view = view;
    }
}
