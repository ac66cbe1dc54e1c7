package com.galrovel.android.sdk.promo.utils;

public interface IHttpHelperListener {
    void onSuccess(byte[] content);

    void onFail(byte[] content);
}
