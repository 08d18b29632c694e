/*
 * Stand-in for Glide's request options. The stand-in keeps the size only: no transforms,
 * animations or memory cache, so those calls return the options as they are.
 */
package v1;

import strategy.CacheStrategy;

public class a_2 {
    public int width;
    public int height;

    public a_2 y(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public a_2 k(CacheStrategy strategy) {
        return this;
    }

    public a_2 q() {
        return this;
    }

    public a_2 d() {
        return this;
    }

    public a_2 o() {
        return this;
    }

    public a_2 L() {
        return this;
    }
}
