/*
 * Callbacks a banner ad reports to its host: request and display outcomes, each with a message,
 * plus clicks without one.
 */
package com.galrovel.android.sdk.zplayad.ads.banner;

/**
 * BannerAD展示的相关监听
 */
public interface BannerADListener {
    /**
     * 广告请求成功
     */
    public void onBannerRequest(String msg);

    public void onBannerRequestFailed(String msg);

    public void onBannerShow(String msg);

    public void onBannerShowFailed(String msg);

    public void onBannerClick();
}
