/*
 * Stand-in for Glide's connectivity monitor: a() starts watching, b() stops.
 */
package com.bumptech.glide.manager;

public interface p_2 {
    boolean a();

    void b();
}
