/*
 * Equality and hashCode use url alone, so configs with different ids but the same url are equal
 * and collide in sets; isEmpty is true for a null or empty url, and time stays 0 until update
 * stores the current wall-clock milliseconds.
 */
package com.fongmi.android.tv.bean;

import android.text.TextUtils;

import java.util.Objects;

public class Config {
    private long id;
    private String url;
    private long time;

    public Config(long id, String url) {
        this.id = id;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getTime() {
        return time;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(url);
    }

    public void update() {
        time = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Config && Objects.equals(url, ((Config) obj).url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }
}
