/*
 * Stand-in for androidx.core's insets controller on API 30 and above, through the platform
 * WindowInsetsController.
 */
package androidx.core.view;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerImpl30 extends WindowInsetsControllerImpl {
    public final WindowInsetsController controller;
    public final SoftwareKeyboardControllerCompat view;
    public Window window;

    public WindowInsetsControllerImpl30(WindowInsetsController controller, SoftwareKeyboardControllerCompat view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void showBarsBySwipe() {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void hide(int types) {
        // Only type bits 1, 2 and 4 are mapped here; androidx.core maps every type it defines.
        int platform = 0;
        if ((types & 1) != 0) platform |= WindowInsets.Type.statusBars();
        if ((types & 2) != 0) platform |= WindowInsets.Type.navigationBars();
        if ((types & 4) != 0) platform |= WindowInsets.Type.captionBar();
        controller.hide(platform);
    }
}
