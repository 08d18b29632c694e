package app.utils;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * The ImageView is held weakly, so a queued task does not keep a discarded view alive.
 */
public final class ImageLoadTask implements Runnable {
    public WeakReference imageRef;
    public boolean animate;
    public String title;
    public String url;

    @Override
    public final void run() {
        boolean useFade = this.animate;
        String url = this.url;
        try {
            ImageView image = (ImageView) this.imageRef.get();
            if (image == null) {
                return;
            }

            int width = image.getWidth();
            int height = image.getHeight();
            // The request is sized to the view, so a view that has not been laid out yet is
            // skipped.
            if (width <= 0 || height <= 0) {
                return;
            }

            com.bumptech.glide.o_2 requestOptions = (com.bumptech.glide.o_2) ((com.bumptech.glide.o_2) com.bumptech.glide.c_2.d(image)
                    .q(ImageUrl.build(url)).y(width, height)).k(strategy.CacheStrategy.AUTOMATIC);
            String title = this.title;
            v1.a_2 requestBuilder = requestOptions.Z(new ImageLoadListener(image, title, url, useFade));
            if (useFade) {
                ((com.bumptech.glide.o_2) requestBuilder.d()).X(image);
            } else {
                ((com.bumptech.glide.o_2) requestBuilder.o()).X(image);
            }
        } catch (Throwable tr) {
            // Any failure is printed and ignored, leaving the view unchanged.
            tr.printStackTrace();
        }
    }
}
