package com.galrovel.android.sdk.promo.callback;

public interface GalrovelSDKGetTaskCallback {
    void onSuccess(String data);

    void onFail(String errorcode);
}
