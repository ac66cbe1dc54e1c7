package com.galrovel.android.sdk.promo.callback;

public interface GalrovelAdvEventListener {
    void onShowFail(String errorcode);

    void onPreparedFail(String errorcode);

    void onPrepared();

    void onExposure();

    void onClosed();

    void onClicked(String code);
}
