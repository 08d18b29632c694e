/*
 * Holds the state for a loader whose behavior lives in native methods, which are bound when the
 * class is initialized. The Java code only stores what the constructors receive and picks an
 * SDK-specific byte table into dtcKey. The no-argument constructor leaves every field except
 * executor unset. LoadTask uses instances in two ways: kind 0 calls i with the loader's dtcKey,
 * and its default kind casts listener to a DiagnosticListener and hands it a result.
 */
package app.tv.loader;

import android.content.res.AssetManager;
import android.os.Build;

import callback.Callback;
import com.fongmi.android.tv.bean.Config;
import com.fongmi.android.tv.bean.Live;
import com.google.gson.JsonObject;
import profile.ProfileVersions;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import npdcc0.DtcLoader;
import npdcc0.hidden.Hidden0;

public final class ConfigLoader {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Typed as Object because the two constructors store different things: the no-argument one
     * puts a fresh AtomicInteger counter here, and the full one stores the Executor it is given.
     */
    public final Object executor;
    public Object listener;
    public Object assetPath;
    public Object cacheFile;
    public Object dtcKey;
    public boolean ready;
    public Object resultA;
    public Object resultB;

    static {
        // Runs once at class initialization, so the natives below are registered before any
        // instance or static call can reach them.
        DtcLoader.registerNativesForClass(0, ConfigLoader.class);
        Hidden0.special_clinit_0_160(ConfigLoader.class);
    }

    public static native void h(Config config, Callback callback);

    public native void a(int arg, Config config, Callback callback, JsonObject extra);

    public native void b(Config config);

    public native Live c();

    public native List d();

    public native void e(JsonObject extra);

    public native void f(Config config, JsonObject extra);

    public native void g(Callback callback);

    public native void i(int arg, Config config, Callback callback);

    public native FileInputStream j(AssetManager manager, String path);

    public native void k(int arg, Config config, Callback callback, JsonObject extra);

    public native void l(int arg, Config config, Callback callback, String text);

    public native void m(int arg, Serializable data);

    public native void n(Config config, Live live, boolean flag);

    public ConfigLoader() {
        this.executor = new AtomicInteger(0);
    }

    public ConfigLoader(AssetManager manager, Executor executor, profile.DiagnosticListener listener, String assetPath, File cacheFile) {
        // The loader starts not ready on every path through this constructor.
        this.ready = false;
        this.executor = executor;
        this.listener = listener;
        this.assetPath = assetPath;
        this.cacheFile = cacheFile;
        // Example: SDK 29 falls in the 28–30 group and gets API_28, and SDK 33 gets API_31; SDK 23
        // or 35 fails the range check and leaves dtcKey null.
        int sdk = Build.VERSION.SDK_INT;
        // Pick the byte table matching the running SDK level
        byte[] key;
        if (sdk >= 24 && sdk <= 34) {
            switch (sdk) {
                case 24:
                case 25:
                    key = ProfileVersions.API_24;
                    break;
                case 26:
                    key = ProfileVersions.API_26;
                    break;
                case 27:
                    key = ProfileVersions.API_27;
                    break;
                case 28:
                case 29:
                case 30:
                    key = ProfileVersions.API_28;
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                    key = ProfileVersions.API_31;
                    break;
                default:
                    key = null;
                    break;
            }
        } else {
            key = null;
        }
        this.dtcKey = key;
    }
}
