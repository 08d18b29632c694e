package app.utils;

import com.fongmi.android.tv.bean.Config;

import java.util.function.Function;

/**
 * Kind 3 keeps a Config whose url equals url and maps any other to null.
 */
public final class ConfigUrlMatcher implements Function<Object, Object> {
    public final String url;
    public final int kind;

    public ConfigUrlMatcher(String url, int kind) {
        this.url = url;
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        // url must not be null. A non-Config item throws ClassCastException, and a Config with a
        // null url maps to null.
        return url.equals(((Config) item).getUrl()) ? item : null;
    }
}
