/*
 * A Runnable that loads the image at url into an ImageView through Glide, sized to the view's
 * current width and height, and attaches a listener that receives the title, url and animate flag.
 * The view is held only through a weak reference, so a queued task does not keep it alive. run
 * reads the public fields, so they must be set before it runs.
 */
package app.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import strategy.CacheStrategy;

import java.lang.ref.WeakReference;

public final class ImageLoadTask implements Runnable {
    public WeakReference imageRef;
    public boolean animate;
    public String title;
    public String url;

    @Override
    public final void run() {
        try {
            ImageView image = (ImageView) this.imageRef.get();
            if (image == null) {
                return;
            }

            int width = image.getWidth();
            int height = image.getHeight();
            // A view that has not been laid out yet is skipped; the task does not retry on its
            // own.
            if (width <= 0 || height <= 0) {
                return;
            }

            RequestBuilder requestOptions = Glide.with(image)
                    .load(ImageUrl.build(url)).override(width, height).diskCacheStrategy(CacheStrategy.AUTOMATIC);
            RequestBuilder requestBuilder = requestOptions.listener(new ImageLoadListener(image, title, url, animate));
            if (animate) {
                requestBuilder.d().into(image);
            } else {
                requestBuilder.o().into(image);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}
