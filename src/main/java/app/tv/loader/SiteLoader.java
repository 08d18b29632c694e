/*
 * Keeps loader state in public fields (the current config, parse, site, key and several lists),
 * while the behavior lives in native methods bound when the class is initialized. Other code reads
 * and writes the fields directly. LoadTask kind 1 calls r with its token and this loader's config,
 * and WallpaperLoader.setConfig compares a config URL with key through SiteLoaderHolder.instance.
 */
package app.tv.loader;

import callback.Callback;
import com.fongmi.android.tv.bean.Config;
import com.fongmi.android.tv.bean.Parse;
import com.fongmi.android.tv.bean.Site;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import npdcc0.DtcLoader;
import npdcc0.hidden.Hidden0;

public final class SiteLoader {
    public static final int DEFAULT_FLAGS = 0;
    public Config config;
    public Parse parse;
    public List parseList;
    /**
     * WallpaperLoader.setConfig reads this field, treating null or empty as "".
     */
    public String key;
    public Site site;
    public List siteList;
    public ArrayList items;
    public ArrayList history;
    public List liveList;
    public List result;
    public Future task;
    /**
     * Starts at 0, set only by the constructor shown. It is final, so the counter object is never
     * replaced, only its value.
     */
    public final AtomicInteger generation;

    static {
        // Binds the natives below at class initialization, before any of them can be called.
        DtcLoader.registerNativesForClass(1, SiteLoader.class);
        Hidden0.special_clinit_1_210(SiteLoader.class);
    }

    public static native void l(Config config, JsonObject extra);

    public static native void q(Config config, Callback callback);

    public static native int c();

    public final native void a(int arg, Config config, Callback callback, JsonObject extra);

    public final native void b();

    public final native Config d();

    public final native ArrayList e();

    public final native Site f();

    public final native List g();

    public final native List h(int arg, String key);

    public final native Site i(String key);

    public final native List j();

    public final native void k(JsonObject extra);

    public final native void m(Config config, JsonObject extra);

    public final native void n(Config config, JsonObject extra);

    public final native void o(Config config, JsonObject extra);

    public final native void p(Callback callback);

    public final native void r(int arg, Config config, Callback callback);

    public final native void s(Config config, Site site, boolean flag);

    public final native void t(Config config, Parse parse, boolean flag);

    public SiteLoader() {
        this.generation = new AtomicInteger(0);
    }
}
