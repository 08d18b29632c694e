/*
 * Stand-in for Glide's request manager: starts request builders.
 */
package com.bumptech.glide;

public class RequestManager {
    /**
     * A builder that loads a bitmap.
     */
    public RequestBuilder asBitmap() {
        return new RequestBuilder();
    }

    public RequestBuilder load(Object model) {
        return asBitmap().load(model);
    }
}
