/* Stand-in for KeepLive (com.fanjun:keeplive, JCenter-only; keeps a foreground service alive): only the members this
   app calls. It keeps what it is given and tells the service callback it is working; no real service is started. */
package com.fanjun.keeplive;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.KeepLiveService;

public final class KeepLive {

    public enum RunMode {
        ENERGY, ROGUE
    }

    public static Application application;
    public static RunMode runMode;
    public static ForegroundNotification foregroundNotification;
    public static KeepLiveService keepLiveService;

    public static void startWork(Application app, RunMode mode, ForegroundNotification notification,
                                 final KeepLiveService service) {
        application = app;
        runMode = mode;
        foregroundNotification = notification;
        keepLiveService = service;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                service.onWorking();
            }
        });
    }
}
