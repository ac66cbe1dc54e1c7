package com.miui.zeus.mimo.sdk.ad;

import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoVideoListener;

/** Stand-in for Xiaomi Mimo's video ad worker interface. */
public interface IVideoAdWorker {
    void setListener(MimoVideoListener listener) throws Exception;
    boolean isReady() throws Exception;
    void load() throws Exception;
    void show(ViewGroup container) throws Exception;
    void play() throws Exception;
    void recycle() throws Exception;
}
