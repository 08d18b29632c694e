/*
 * Runnable that packs a deferred call as a target, an int argument, an extra object and a kind
 * code; run() casts target and extra to the types that kind expects and makes the call. Kind 2 is
 * the wallpaper load that WallpaperLoader.scheduleLoad submits to the app executor, and kind 3
 * waits on a ResultModel future and posts the Result to LiveData. In both kinds, arg is a
 * generation token compared with the target's AtomicInteger, so work that a newer request has
 * superseded reports nothing. Kinds 4 to 6 forward to Guava, media3 and DRM listener calls, and
 * any other kind goes to a ConfigLoader's listener.
 */
package app.tv.loader;

import future.FutureListener;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import callback.Callback;
import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Config;
import com.fongmi.android.tv.bean.Result;
import com.google.common.util.concurrent.ListenableFuture;
import constant.Constants;
import setting.Setting;

import java.io.InterruptedIOException;
import java.io.Serializable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;
    public final Object extra;

    /**
     * The parameter order (arg, target, extra, kind) differs from the field order. The caller must
     * pair kind with matching target and extra types, or run() throws ClassCastException.
     */
    public LoadTask(int arg, Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // kind selects which deferred call this task performs
        switch (kind) {
            case 0: {
                ConfigLoader loader = (ConfigLoader) target;
                loader.i(arg, (Config) loader.dtcKey, (Callback) extra);
                break;
            }
            case 1: {
                SiteLoader loader2 = (SiteLoader) target;
                loader2.r(arg, loader2.config, (Callback) extra);
                break;
            }
            case 2: {
                Callback callback = (Callback) extra;
                WallpaperLoader loader = (WallpaperLoader) target;
                Config config = (Config) loader.context;
                AtomicInteger generation = (AtomicInteger) loader.lock;
                try {
                    // Cancels in-flight HTTP work tagged "p", the same tag downloadWallpaper gives
                    // its Download, so an earlier wallpaper transfer stops before this one starts.
                    http.Http.cancel("p");
                    // Writes 0 under "wall" before loading. The failure branch below writes 1.
                    Setting.put(0, "wall");
                    loader.downloadWallpaper(arg, config.getUrl(), callback);
                    // Updates the config only if no newer load has started and setConfig has not
                    // replaced the loader's config during the download.
                    if (generation.get() == arg && config.equals(loader.context)) {
                        config.update();
                    }
                } catch (Throwable error) {
                    error.printStackTrace();
                    // Cancellation and interrupts, whether thrown directly or as the cause, mean
                    // the task was superseded and stay silent. Any other failure reports only
                    // while the token is still current. Example: two scheduleLoad calls raise the
                    // counter to 2, so a failure in the task holding arg 1 posts nothing.
                    if (!(error instanceof CancellationException) && !(error instanceof InterruptedException)
                            && !(error.getCause() instanceof InterruptedException)
                            && !(error.getCause() instanceof InterruptedIOException) && generation.get() == arg) {
                        // With no URL, the callback gets CallbackTask kind 3; otherwise it gets
                        // ErrorTask kind 4 carrying the error.
                        if (TextUtils.isEmpty(config.getUrl())) {
                            App.post(new CallbackTask(callback, 3));
                        } else {
                            App.post(new ErrorTask(callback, error, 4));
                        }
                        Setting.put(1, "wall");
                        bus.EventHub.get().post(new event.RefreshEvent(6));
                    }
                }
                break;
            }
            case 3: {
                MutableLiveData listener = (MutableLiveData) extra;
                model.ResultModel holder = (model.ResultModel) target;
                AtomicInteger generation2 = holder.generation;
                try {
                    Future future = holder.future;
                    if (future != null) {
                        // Blocks for at most Constants.TIMEOUT milliseconds. A null future posts
                        // nothing at all.
                        Result result = (Result) future.get(Constants.TIMEOUT, TimeUnit.MILLISECONDS);
                        if (generation2.get() == arg) {
                            listener.postValue(result);
                        }
                    }
                } catch (Throwable error) {
                    // The stale-generation check comes first, so even a real failure from an
                    // outdated request is dropped. Cancellation, timeout and interrupt are then
                    // dropped silently.
                    if (generation2.get() != arg) return;
                    if (error instanceof CancellationException) return;
                    if (error instanceof TimeoutException) return;
                    if (error instanceof InterruptedException) return;
                    // A LoadException cause turns its message into an error Result; any other
                    // failure posts an empty Result.
                    if (error.getCause() instanceof exception.LoadException) {
                        listener.postValue(Result.error(error.getCause().getMessage()));
                    } else {
                        listener.postValue(Result.empty());
                    }
                    if (holder.debug) log.Logger.tag("Throwable").error(error, String.valueOf(error.getMessage()));
                    error.printStackTrace();
                }
                break;
            }
            case 4:
                ((FutureListener) target).onComplete(arg, (ListenableFuture) extra);
                break;
            case 5:
                ListenerSet.iterateListeners((CopyOnWriteArraySet) target, arg, (ListenerSet.Event) extra);
                break;
            case 6:
                DrmSessionEventListener.EventDispatcher.drmSessionAcquired((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) extra, arg);
                break;
            default:
                ((profile.DiagnosticListener) ((ConfigLoader) target).listener).onResult(arg, (Serializable) extra);
                break;
        }
    }

    /**
     * Shortcut for kind 6, with the same argument order that drmSessionAcquired receives.
     */
    public LoadTask(DrmSessionEventListener.EventDispatcher target, DrmSessionEventListener extra, int arg) {
        this.kind = 6;
        this.target = target;
        this.extra = extra;
        this.arg = arg;
    }
}
