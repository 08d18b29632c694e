/*
 * A RequestListener tied to one ImageView: when the resource is ready and fade is set, it animates
 * alpha from 0 to 1 over 300 ms; a failed load logs title and url with the exception under the tag
 * ImageLoadListener.
 */
package app.utils;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import request.RequestListener;

/**
 * Fades the view in when the image is ready and fade is true; a failure is only logged.
 */
public final class ImageLoadListener implements RequestListener {
    public final ImageView image;
    public final String title;
    public final String url;
    public final boolean fade;

    public ImageLoadListener(ImageView image, String title, String url, boolean fade) {
        this.image = image;
        this.title = title;
        this.url = url;
        this.fade = fade;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model) {
        if (fade) {
            // Alpha restarts at 0, so an already visible view blinks out before fading back in.
            ObjectAnimator.ofFloat(image, View.ALPHA, 0f, 1f).setDuration(300).start();
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(Exception error, Object model) {
        Log.e("ImageLoadListener", title + " " + url, error);
        return true;
    }
}
