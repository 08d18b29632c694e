/*
 * Holds three untyped fields (lock, context, callback) and a boolean, and each constructor gives
 * them different types for a different role. The roles are wallpaper loader, Glide registry
 * supplier, disk-cache editor, connectivity monitor and a sized array holder. Each method casts
 * the fields to the types of one role, so calling it on an instance built for another role throws
 * ClassCastException. In the wallpaper role, setConfig stores the Config, and scheduleLoad raises
 * the generation counter, cancels the previous Future and submits a LoadTask of kind 2, which runs
 * downloadWallpaper on the app executor.
 */
package app.tv.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import bus.EventHub;
import callback.Callback;
import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.manager.ConnectivityCallback;
import com.bumptech.glide.manager.ConnectivityListener;
import com.bumptech.glide.manager.FrameworkConnectivityMonitor;
import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Config;
import disk.CacheEntry;
import disk.FileCache;
import download.Download;
import event.RefreshEvent;
import lazy.Lazy;
import link.UrlUtil;
import misc.Util;
import request.TargetFuture;
import setting.Setting;
import storage.FileUtil;
import strategy.CacheStrategy;
import util.Checks;
import util.Supplier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class WallpaperLoader implements Supplier, FrameworkConnectivityMonitor {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Depending on the constructor, holds an AtomicInteger generation counter, the Glide instance,
     * a CacheEntry, a ConnectivityListener or a ReentrantLock.
     */
    public final Object lock;

    /**
     * Depending on the constructor, holds the current Config, the Glide module list, per-value
     * written flags, the lazy ConnectivityManager or a long array.
     */
    public Object context;

    /**
     * Depending on the constructor, holds the pending load Future, the generated Glide module, the
     * FileCache, the ConnectivityCallback or a boolean array.
     */
    public Object callback;

    /**
     * Serves as the connectivity state in register(), as the re-entry guard in get(), and as the
     * URL-match result in setConfig.
     */
    public boolean networkAvailable;

    public WallpaperLoader() {
        this.lock = new AtomicInteger(0);
    }

    @Override
    public boolean register() {
        // Reads the active network before registering, so the initial state is set even when
        // registration throws. A RuntimeException is logged at WARN only and gives false.
        Lazy holder = (Lazy) context;
        networkAvailable = ((ConnectivityManager) holder.get())
                .getActiveNetwork() != null;
        try {
            ((ConnectivityManager) holder.get())
                    .registerDefaultNetworkCallback((ConnectivityCallback) callback);
            return true;
        } catch (RuntimeException e) {
            if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e);
            }
            return false;
        }
    }

    @Override
    public void unregister() {
        ((ConnectivityManager) ((Lazy) context).get())
                .unregisterNetworkCallback((ConnectivityCallback) callback);
    }

    public void abort() throws IOException {
        // Ends this editor's cache edit with false. Only valid on an instance built by the
        // FileCache constructor.
        FileCache.finishEdit((FileCache) callback, this, false);
    }

    public void setConfig(Config config) {
        context = config;
        // The config is stored before the empty check, so an empty config still replaces the old
        // one but leaves networkAvailable unchanged.
        if (config.isEmpty()) return;
        String url = config.getUrl();
        SiteLoader loader = SiteLoaderHolder.instance;
        // True when the config URL equals SiteLoader's key. Because a null or empty key compares
        // as "", an empty URL also matches.
        this.networkAvailable = url.equals(TextUtils.isEmpty(loader.key) ? "" : loader.key);
    }

    public void downloadWallpaper(int arg, String url, Callback callback) throws IOException, InterruptedException, ExecutionException {
        File file = FileUtil.getWallpaper(0);
        // The processed cache is deleted before the download, so a load that fails leaves no old
        // wallpaper_cache behind.
        FileUtil.delete(FileUtil.getCache("wallpaper_cache"));
        // URLs starting with "file" are copied locally. Others are downloaded with tag "p", which
        // is what lets LoadTask's Http.cancel("p") stop them.
        if (url.startsWith("file")) {
            FileUtil.copy(FileUtil.toFile(url), file);
        } else {
            String converted = UrlUtil.convert(url);
            Download download = new Download(converted, file);
            download.tag = "p";
            download.start();
        }
        if (!FileUtil.exists(file)) {
            // LoadTask reports this as an ErrorTask, or as CallbackTask kind 3 when the URL is
            // empty.
            throw new FileNotFoundException();
        }
        // A newer load has started; drop this one
        if (((AtomicInteger) lock).get() != arg) {
            return;
        }
        // A video MIME type keeps true. Otherwise the has-video flag decides, and any probe failure
        // gives false.
        boolean isVideo = true;
        String mimeType = null;
        try {
            // Read only the header to learn the image type
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are decoded but outMimeType is filled. It
            // stays null for formats the decoder doesn't recognize.
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            mimeType = options.outMimeType;
        } catch (Exception e) {
        }
        // Sets wall_type to 1 for GIF, 0 for other images and 2 for video. A file that is none of
        // these leaves wall_type unchanged.
        if ("image/gif".equals(mimeType)) {
            Setting.put(1, "wall_type");
        } else if (mimeType != null && mimeType.startsWith("image/")) {
            Setting.put(0, "wall_type");
        } else {
            // Not a still image: probe the file for video
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // The retriever is released on both the success and failure paths. A failure in
                // release during an error is attached as suppressed, so the original error is
                // rethrown.
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    String videoMime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    if (videoMime == null || !videoMime.startsWith("video/")) {
                        isVideo = "yes".equalsIgnoreCase(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
                    }
                } catch (Throwable e) {
                    try {
                        retriever.release();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                    throw e;
                }
                retriever.release();
            } catch (Exception e) {
                isVideo = false;
            }
            if (isVideo) {
                Setting.put(2, "wall_type");
            }
        }
        App app = App.instance;
        Checks.notNull(app,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        // Decodes to a bitmap sized to the screen with disk caching off. target.get() blocks this
        // executor thread until Glide delivers or fails.
        RequestBuilder builder = Glide.get(app).requestManagerRetriever.get(app).asBitmap().load(file).q().d()
                .override(Util.getScreenWidth(), Util.getScreenHeight()).L().diskCacheStrategy(CacheStrategy.NONE);
        TargetFuture target = new TargetFuture();
        builder.into(target, target, builder, Checks.CALLBACK_EXECUTOR);
        Bitmap bitmap = (Bitmap) target.get();
        // Saved as JPEG at quality 100. Try-with-resources closes the stream before the bitmap is
        // recycled.
        try (FileOutputStream stream = new FileOutputStream(FileUtil.getCache("wallpaper_cache"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
        bitmap.recycle();
        // Listeners get refresh event 6 before the callback gets CallbackTask kind 0.
        EventHub.get().post(new RefreshEvent(6));
        App.post(new CallbackTask(callback, 0));
    }

    /**
     * Cache-editor role, run under the FileCache monitor. It throws if this is no longer the
     * entry's editor, and for an entry not yet readable it marks slot 0 as written. It returns
     * dirty file 0 after making sure the cache directory exists.
     */
    public File getCacheFile() {
        File cacheFile;
        synchronized ((FileCache) callback) {
            CacheEntry entry = (CacheEntry) lock;

            if (entry.editor != this) {
                throw new IllegalStateException();
            }

            if (!entry.readable) {
                boolean[] written = (boolean[]) context;
                written[0] = true;
            }

            cacheFile = entry.dirtyFiles[0];
            ((FileCache) callback).directory.mkdirs();
        }
        return cacheFile;
    }

    public void scheduleLoad(Callback callback) {
        // Incrementing first makes any running task's token stale at once. Example: with the
        // counter at 4 this returns 5, so a task still holding 4 skips its result and stays silent
        // on failure.
        int token = ((AtomicInteger) this.lock).incrementAndGet();
        Future task = (Future) this.callback;
        if (task != null && !task.isDone()) {
            // cancel(true) interrupts the worker, and LoadTask treats the resulting interrupt or
            // cancellation as silent.
            task.cancel(true);
        }
        LoadTask runnable = new LoadTask(token, this, callback, 2);
        this.callback = App.instance.executor.submit(runnable);
        // Runs on the caller's thread after submission, so the task may already be running.
        callback.start();
    }

    @Override
    public Object get() {
        // Registry role: the flag guards against building the registry again from inside the
        // build. The finally block clears it even when createRegistry throws.
        if (networkAvailable) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        Trace.beginSection("Glide registry");
        networkAvailable = true;
        try {
            return Util.createRegistry((Glide) lock, (List) context, (GeneratedAppGlideModule) callback);
        } finally {
            networkAvailable = false;
            Trace.endSection();
        }
    }

    public WallpaperLoader(Glide glide, List modules, GeneratedAppGlideModule module) {
        this.lock = glide;
        this.context = modules;
        this.callback = module;
    }

    public WallpaperLoader(FileCache cache, CacheEntry entry) {
        this.callback = cache;
        this.lock = entry;
        // Readable entries need no written flags, so context is null; otherwise there is one flag
        // per cache value.
        this.context = entry.readable ? null : new boolean[cache.valueCount];
    }

    public WallpaperLoader(Lazy connectivityManager, ConnectivityListener listener) {
        this.callback = new ConnectivityCallback(this);
        this.context = connectivityManager;
        this.lock = listener;
    }

    /**
     * Array role: a long and a boolean array of equal length, plus a ReentrantLock in lock.
     */
    public WallpaperLoader(int size) {
        this.lock = new ReentrantLock();
        this.context = new long[size];
        this.callback = new boolean[size];
    }
}
