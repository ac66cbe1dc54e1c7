package com.zenrimex.android.sdk.ads.publish;

import android.app.Activity;

import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiInterstititalListener;

/** Stand-in for Yumi's interstitial: prepares from the Yumi id, shows a plain closable view, Back closes it. */
public class YumiInterstitial extends PlainYumiAd {
    private IYumiInterstititalListener mListener;

    public YumiInterstitial(Activity activity, String yumiId) {
        super(activity, yumiId);
    }

    public void setInterstitialEventListener(IYumiInterstititalListener listener) {
        mListener = listener;
    }

    public void requestYumiInterstitial() {
        request();
    }

    public void showInterstitial(boolean flag) {
        show();
    }

    /** True when Back closed a shown interstitial. */
    public boolean onBackPressed() {
        return close();
    }

    @Override
    protected void failed(LayerErrorCode error) {
        mListener.onInterstitialPreparedFailed(error);
    }

    @Override
    protected void prepared() {
        mListener.onInterstitialPrepared();
    }

    @Override
    protected void exposed() {
        mListener.onInterstitialExposure();
    }

    @Override
    protected void clicked() {
        mListener.onInterstitialClicked();
    }

    @Override
    protected void closed() {
        mListener.onInterstitialClosed();
    }
}
