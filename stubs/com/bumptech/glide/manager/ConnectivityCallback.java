/*
 * Stand-in for Glide's network callback: on the main looper, keeps the monitor's
 * networkAvailable current and tells its listener (the monitor's lock) when it changes.
 */
package com.bumptech.glide.manager;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import app.tv.loader.WallpaperLoader;

public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    private final WallpaperLoader monitor;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ConnectivityCallback(WallpaperLoader monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        post(true);
    }

    @Override
    public void onLost(Network network) {
        post(false);
    }

    private void post(boolean connected) {
        handler.post(() -> {
            boolean changed = monitor.networkAvailable != connected;
            monitor.networkAvailable = connected;
            if (changed) ((ConnectivityListener) monitor.lock).onConnectivityChanged(connected);
        });
    }
}
