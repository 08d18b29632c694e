/*
 * Stand-in for Glide's connectivity listener, told when connectivity changes.
 */
package com.bumptech.glide.manager;

public interface ConnectivityListener {
    void onConnectivityChanged(boolean isConnected);
}
