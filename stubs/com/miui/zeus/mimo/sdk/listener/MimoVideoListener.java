package com.miui.zeus.mimo.sdk.listener;

/** Stand-in for Xiaomi Mimo's video ad listener. */
public interface MimoVideoListener extends MimoAdListener {
    void onVideoStart();
    void onVideoPause();
    void onVideoComplete();
}
