/* Stand-in for KeepLive: the keep-alive service callback. */
package com.fanjun.keeplive.config;

public interface KeepLiveService {
    void onWorking();

    void onStop();
}
