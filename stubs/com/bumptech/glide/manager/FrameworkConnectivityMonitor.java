/*
 * Stand-in for Glide's connectivity monitor: register() starts watching, unregister() stops.
 */
package com.bumptech.glide.manager;

public interface FrameworkConnectivityMonitor {
    boolean register();

    void unregister();
}
