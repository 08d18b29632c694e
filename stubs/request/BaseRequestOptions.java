/*
 * Stand-in for Glide's request options. The stand-in keeps the size only: no transforms,
 * animations or memory cache, so those calls return the options as they are.
 */
package request;

import strategy.CacheStrategy;

public class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    public int width;
    public int height;

    public T override(int width, int height) {
        this.width = width;
        this.height = height;
        return self();
    }

    /**
     * Ignores strategy; Glide keeps it, rejecting null.
     */
    public T diskCacheStrategy(CacheStrategy strategy) {
        return self();
    }

    public T q() {
        return self();
    }

    public T d() {
        return self();
    }

    public T o() {
        return self();
    }

    public T L() {
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
