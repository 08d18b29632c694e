/*
 * Stand-in for androidx.core's insets controller on API 26 to 29: the same system UI flags as
 * y0_2.
 */
package K;

import android.view.Window;

import S0.d;

public final class z0_2 extends y0_2 {
    public z0_2(Window window, d view) {
        super(window, view);
    }
}
