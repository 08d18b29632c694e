/*
 * Stand-in for Glide's request builder. A load reads the model (a File, or an http(s) address)
 * on a background thread, decodes it with BitmapFactory (a video file gives its first frame from
 * MediaMetadataRetriever), scales it to the requested size and hands it on through the callback
 * executor: first to the listener, then, unless the listener took it, to the target.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import request.BaseRequestOptions;
import request.RequestListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder extends BaseRequestOptions<RequestBuilder> {
    private static final ExecutorService loader = Executors.newCachedThreadPool();
    private Object model;
    private RequestListener listener;

    public RequestBuilder load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder listener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Sets the bitmap on the view on the main looper; a failure leaves the view as it was.
     */
    public void into(ImageView view) {
        Handler main = new Handler(Looper.getMainLooper());
        into(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model) {
                view.setImageBitmap((Bitmap) resource);
                return true;
            }

            @Override
            public boolean onLoadFailed(Exception error, Object model) {
                // Leaves the view unchanged. Glide's ImageView target instead sets the error
                // drawable, clearing the view when none is set.
                return true;
            }
        }, listener, this, main::post);
    }

    public void into(RequestListener target, RequestListener listener, BaseRequestOptions<?> options, Executor executor) {
        loader.execute(() -> {
            try {
                Bitmap bitmap = decode();
                executor.execute(() -> {
                    if (!listener.onResourceReady(bitmap, model)) target.onResourceReady(bitmap, model);
                });
            } catch (Exception e) {
                executor.execute(() -> {
                    if (!listener.onLoadFailed(e, model)) target.onLoadFailed(e, model);
                });
            }
        });
    }

    private Bitmap decode() throws IOException {
        Bitmap bitmap;
        if (model instanceof File) {
            String path = ((File) model).getAbsolutePath();
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                    retriever.setDataSource(path);
                    bitmap = retriever.getFrameAtTime(0);
                } catch (RuntimeException e) {
                    bitmap = null;
                }
            }
        } else {
            try (InputStream in = new URL(String.valueOf(model)).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        if (bitmap == null) throw new IOException("Cannot decode " + model);
        // Stretched to exactly width by height; Glide's default downsampling keeps the aspect
        // ratio.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
