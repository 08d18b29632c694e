package com.bumptech.glide;

import android.content.Context;

import com.fongmi.android.tv.App;

import java.io.File;

public final class d {
    /**
     * dp to px.
     */
    public static float j0(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The wallpaper's local file for a slot.
     */
    public static File L(int slot) {
        return new File(App.instance.getFilesDir(), "wallpaper_" + slot);
    }
}
