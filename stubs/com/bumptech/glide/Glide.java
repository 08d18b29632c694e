/*
 * Stand-in for Glide's entry point: one instance, whose retriever gives request managers.
 */
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

public final class Glide {
    private static final Glide glide = new Glide();
    public final Retriever requestManagerRetriever = new Retriever();

    public static Glide get(Context context) {
        return glide;
    }

    public static RequestManager with(View view) {
        return get(view.getContext()).requestManagerRetriever.get(view.getContext());
    }

    public static final class Retriever {
        public RequestManager get(Context context) {
            // A new manager each call; Glide reuses managers per lifecycle scope.
            return new RequestManager();
        }
    }
}
