package com.fongmi.android.tv.bean;

import java.util.function.Function;

/**
 * Kind 5 maps a Config to its id; null stays null.
 */
public final class ConfigToId implements Function<Object, Object> {
    public final int kind;

    public ConfigToId(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        // The id comes back boxed as a Long.
        return item == null ? null : ((Config) item).getId();
    }
}
