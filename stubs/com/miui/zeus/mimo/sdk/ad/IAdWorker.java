package com.miui.zeus.mimo.sdk.ad;

/** Stand-in for Xiaomi Mimo's ad worker interface. */
public interface IAdWorker {
    void load(String positionId) throws Exception;
    void show() throws Exception;
    void loadAndShow(String positionId) throws Exception;
}
