package com.galrovel.android.sdk.promo.protocol;

public abstract class AGalrovelSDKActionCallback {
    public abstract void onSuccess();

    public abstract void onFail(String errorcode);
}
