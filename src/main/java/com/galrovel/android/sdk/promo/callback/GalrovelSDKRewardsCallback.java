package com.galrovel.android.sdk.promo.callback;

public interface GalrovelSDKRewardsCallback {
    void onSuccess(String data);

    void onFail(String errorcode);
}
