package com.galrovel.android.sdk.promo.callback;

public interface GalrovelInitCallBack {
    void onInitSuccess();

    void onInitFail(String errorcode);
}
