/*
 * onCreate fills the static instance, a cached thread pool and a main-looper Handler, so post and
 * every App.instance user need it to have run first; post queues work for the main thread.
 */
package com.fongmi.android.tv;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends Application {
    public static App instance;
    public ExecutorService executor;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        executor = Executors.newCachedThreadPool();
        handler = new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable runnable) {
        instance.handler.post(runnable);
    }
}
