package misc;

import android.content.Context;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.Glide;
import com.fongmi.android.tv.App;

import java.util.ArrayList;
import java.util.List;

public class Util {
    public static float dp2px(Context context, int dp) {
        // Example: 10 dp at density 2.0 gives 20 px. The result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        // Reads App.instance, so this must not run before App.onCreate.
        return App.instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.instance.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The Glide stand-in has no component registry: this is the list of what would register, the
     * modules in order, then module when there is one.
     */
    public static List createRegistry(Glide glide, List modules, GeneratedAppGlideModule module) {
        // Copies modules, so the caller's list is left unchanged.
        List registry = new ArrayList(modules);
        if (module != null) registry.add(module);
        return registry;
    }
}
