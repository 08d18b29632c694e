/*
 * Stand-in for Glide's request manager: starts request builders.
 */
package com.bumptech.glide;

public class RequestManager {
    /**
     * A builder that loads a bitmap.
     */
    public o_2 c() {
        return new o_2();
    }

    public o_2 q(Object model) {
        return c().a0(model);
    }
}
