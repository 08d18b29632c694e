/*
 * Stand-in for androidx.core's insets controller before API 26, through the decor view's system
 * UI flags. The caption bar has no flag there.
 */
package androidx.core.view;

import android.view.View;
import android.view.Window;

public class WindowInsetsControllerImpl20 extends WindowInsetsControllerImpl {
    public final Window window;
    public final SoftwareKeyboardControllerCompat view;

    public WindowInsetsControllerImpl20(Window window, SoftwareKeyboardControllerCompat view) {
        this.window = window;
        this.view = view;
    }

    @Override
    public void showBarsBySwipe() {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_IMMERSIVE) | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void hide(int types) {
        int flags = 0;
        if ((types & 1) != 0) flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        if ((types & 2) != 0) flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Other bits are ignored; androidx hides the keyboard for ime.
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }
}
