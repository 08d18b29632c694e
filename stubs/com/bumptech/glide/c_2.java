/*
 * Stand-in for Glide's entry point: one instance, whose retriever e gives request managers.
 */
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

public final class c_2 {
    private static final c_2 glide = new c_2();
    public final Retriever e = new Retriever();

    public static c_2 a(Context context) {
        return glide;
    }

    public static RequestManager d(View view) {
        return a(view.getContext()).e.c(view.getContext());
    }

    public static final class Retriever {
        public RequestManager c(Context context) {
            return new RequestManager();
        }
    }
}
