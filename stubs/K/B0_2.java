/*
 * Stand-in for androidx.core's insets controller on API 30 and above, through the platform
 * WindowInsetsController.
 */
package K;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import S0.d;
import com.bumptech.glide.g_2;

public final class B0_2 extends g_2 {
    public final WindowInsetsController controller;
    public final d view;
    public Window e;

    public B0_2(WindowInsetsController controller, d view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void f0() {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void F(int types) {
        int platform = 0;
        if ((types & 1) != 0) platform |= WindowInsets.Type.statusBars();
        if ((types & 2) != 0) platform |= WindowInsets.Type.navigationBars();
        if ((types & 4) != 0) platform |= WindowInsets.Type.captionBar();
        controller.hide(platform);
    }
}
