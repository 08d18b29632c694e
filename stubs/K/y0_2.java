/*
 * Stand-in for androidx.core's insets controller before API 26, through the decor view's system
 * UI flags. The caption bar has no flag there.
 */
package K;

import android.view.View;
import android.view.Window;

import S0.d;
import com.bumptech.glide.g_2;

public class y0_2 extends g_2 {
    public final Window window;
    public final d view;

    public y0_2(Window window, d view) {
        this.window = window;
        this.view = view;
    }

    @Override
    public void f0() {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_IMMERSIVE) | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void F(int types) {
        int flags = 0;
        if ((types & 1) != 0) flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        if ((types & 2) != 0) flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }
}
