package com.galrovel.android.sdk.zplayad.ads.interstitial;

import com.galrovel.android.sdk.zplayad.common.request.ReportCallback;
import com.galrovel.android.sdk.zplayad.entity.Failed;

/**
 * 插屏请求结果处理
 *
 */
final class RequestCallback implements ReportCallback {
    private HtmlInterstitialAD owner;

    RequestCallback(HtmlInterstitialAD owner) {
        this.owner = owner;
    }

    /**
     * Ignored once destroyed. A null response counts as a timeout and puts the state back to
     * NOACTION. If parsing fails, the method returns without changing the state.
     */
    @Override
    public final void onResult(String response, String url) {
        if (owner.destroyed) {
            return;
        }
        if (response == null) {
            owner.state = BaseInterstitialAD.State.NOACTION;
            owner.reportRequestFailure(Failed.FAILED_REQUEST_OUTTIME);
            return;
        }
        if (!owner.parseResponse(response)) {
            return;
        }
        owner.onRequestSuccess("");
        owner.buildView();
        // The tag and the page client must be set before loadHtml: loadHtml reads the ad from the
        // tag, and the client decides what happens when the page finishes.
        owner.webView.setTag(owner.adData);
        owner.webView.setWebViewClient(owner.new PageLoadClient());
        if (owner.preload == 1) {
            // 预加载，加载完成后回调onIntersititialPrepare
            owner.loadHtml();
        } else {
            // 展示时再加载
            owner.state = BaseInterstitialAD.State.PREPARED;
            owner.onPrepared("");
        }
    }
}
