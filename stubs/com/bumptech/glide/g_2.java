/*
 * Stand-in for androidx.core's insets controller. Types: 1 status bars, 2 navigation bars,
 * 4 caption bar.
 */
package com.bumptech.glide;

public abstract class g_2 {
    /**
     * Hidden bars show again by a swipe.
     */
    public abstract void f0();

    /**
     * Hides the bars of the given types.
     */
    public abstract void F(int types);
}
