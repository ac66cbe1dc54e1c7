package com.galrovel.android.sdk.zplayad.ads.banner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galrovel.android.sdk.zplayad.constants.Constants;
import com.galrovel.android.sdk.zplayad.common.AdLog;
import com.galrovel.android.sdk.zplayad.core.download.DownloadRecord;
import com.galrovel.android.sdk.zplayad.common.request.NetworkUtils;
import com.galrovel.android.sdk.zplayad.storage.AdStore;
import com.galrovel.android.sdk.zplayad.entity.ADSize;
import com.galrovel.android.sdk.zplayad.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.entity.Failed;
import com.galrovel.android.sdk.zplayad.ui.AdUiUtils;
import com.galrovel.android.sdk.zplayad.ui.TouchWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a rotating banner inside the caller's container. Each cycle loads a fresh WebView
 * off-screen, swaps it in once the page finishes, and schedules the next request when the stored
 * interval is in range.
 */
public class BannerAD {

    private long             requestTime;
    private long             showTime;
    private Handler          handler;
    Activity                 activity;
    int                      displayWidth;
    int                      displayHeight;
    int                      adWidth;
    int                      adHeight;
    ViewGroup                container;
    String                   adLocationId;
    private FrameLayout      rootLayout;
    FrameLayout              contentLayout;
    private WebView          currentWebView;
    WebView                  previousWebView;
    WebView                  loadingWebView;
    ImageView                flagView;
    BannerStage              stage;
    boolean                  paused;
    boolean                  active;
    int                      isTail;
    private BannerADListener listener;
    int                      refreshInterval;

    enum BannerStage {
        FIRST, NEXT;
    }

    /**
     * @param activity Activity
     * @param container ViewGroup
     * @param adSize ADSize
     * @param isTail 作为is_tail参数随请求发送
     * @param listener BannerADListener
     */
    public BannerAD(Activity activity, ViewGroup container, ADSize adSize, int isTail,
            BannerADListener listener) {
        // All four arguments are required. A null throws before the container is touched.
        if (activity == null)
            throw new RuntimeException("The param \"activity\" should not be null!!");
        if (container == null)
            throw new RuntimeException("The param \"container\" should not be null!!");
        if (adSize == null)
            throw new RuntimeException("The param \"size\" should not be null!!");
        if (listener == null)
            throw new RuntimeException("The param \"listener\" should not be null!!");
        this.activity = activity;
        this.container = container;
        // 广告位ID
        adLocationId = "";
        // 请求监听
        this.listener = listener;
        // 没有暂停展示
        this.paused = false;
        // banner生命周期维持
        this.active = true;
        // 回调线程
        this.handler = new Handler();

        // Clears the container so that the banner's root layout is its only child.
        container.removeAllViews();
        this.isTail = isTail;
        // Type 1 means the size is given in dp and is converted to pixels. Any other type is taken
        // as pixels already.
        if (adSize.getType() == 1) {
            this.displayWidth = AdUiUtils.dpToPx(activity, adSize.getWidth());
            this.displayHeight = AdUiUtils.dpToPx(activity, adSize.getHeight());
        } else {
            this.displayWidth = adSize.getWidth();
            this.displayHeight = adSize.getHeight();
        }
        // The requested ad size starts equal to the display area, and both values are sent with
        // the request.
        adWidth = displayWidth;
        adHeight = displayHeight;

        // 设置广告LayoutParams
        rootLayout = new FrameLayout(activity);
        ViewGroup.LayoutParams rLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(rootLayout, rLayoutParams);

        // 将webview布局添加到容器
        contentLayout = new FrameLayout(activity);
        rootLayout.addView(contentLayout);

        // 广告角标展示
        flagView = new ImageView(activity);
        Drawable galrovelFlag = AdUiUtils.loadPngDrawable("zplayad_ad_flag",
                activity);
        flagView.setImageDrawable(galrovelFlag);
        // The corner flag is a fixed 34x16 dp, pinned bottom-right over the ad.
        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
                AdUiUtils.dpToPx(activity, 34),
                AdUiUtils.dpToPx(activity, 16));
        fParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        flagView.setLayoutParams(fParams);

        // 首次加载banner
        stage = BannerStage.FIRST;
        // 请求广告
        loadBanner();
    }

    /**
     * Try to load and request new banner
     */
    final void loadBanner() {
        // Marks the start of the request. It is later subtracted from the show time to report how
        // long the load took.
        this.requestTime = System.currentTimeMillis();
        if (activity == null) {
            this.onBannerRequestFailed(Failed.FAILED_REQUEST_PARAMS_ERROR);
        } else {
            // 获取轮播广告时间
            refreshInterval = AdStore.getPrefInt(activity, "bInterval");
            // 创建新的webview, 上次加载失败未展示的webview先销毁
            if (loadingWebView != null && loadingWebView != currentWebView) {
                loadingWebView.destroy();
            }
            // Each request gets a new WebView, which only becomes current once its page has fully
            // loaded.
            loadingWebView = AdUiUtils.createWebView(activity);
            loadingWebView.setWebViewClient(new BannerWebViewClient());
            // 生成广告请求参数
            NetworkUtils task = new NetworkUtils(Constants.url.getBannerUrl(), activity);
            BannerRequestTask requestTask = new BannerRequestTask(this, task);
            requestTask.execute();
        }
    }

    /**
     * 按展示区域等比缩放广告尺寸
     */
    static ADSize scaleAdSize(BannerAD banner, float width, float height) {
        AdLog.debug("BannerAD", "处理前的banner尺寸为:" + width + ":" + height);
        float maxWidth = banner.displayWidth;
        float maxHeight = banner.displayHeight;
        float scaledHeight;
        float scaledWidth;
        if (width > maxWidth) {
            scaledHeight = maxWidth / width * height;
            scaledWidth = maxWidth;
        } else {
            scaledHeight = 0.0F;
            scaledWidth = 0.0F;
        }
        if (scaledHeight > maxHeight) {
            scaledWidth *= maxHeight / scaledHeight;
            scaledHeight = maxHeight;
        }
        // This is reached when the creative is no wider than the area. The creative is then fitted
        // to whichever side limits first, so a smaller creative is scaled up. With area 320x50 and
        // creative 300x250, the ratio is 1.2, so the result is 60x50.
        if (scaledWidth == 0.0F && scaledHeight == 0.0F) {
            float ratio = width / height;
            if (maxWidth / maxHeight > ratio) {
                scaledHeight = (int) maxHeight;
                scaledWidth = (int) (maxHeight * ratio);
            } else {
                scaledWidth = (int) maxWidth;
                scaledHeight = (int) (maxWidth / ratio);
            }
        }
        AdLog.debug("BannerAD", "处理后的banner尺寸为:" + scaledWidth + ":" + scaledHeight);
        return new ADSize((int) scaledWidth, (int) scaledHeight);
    }

    /**
     * Prepare for next loaded
     * 
     * @param interval 秒
     */
    final void scheduleRefresh(int interval) {
        AdLog.info("BannerAD", "距下一轮广告：" + interval + "秒");
        if (handler != null) {
            // 自定义轮播时间
            BannerRefreshTask brt = new BannerRefreshTask(this,
                    interval);
            handler.postDelayed(
                    brt,
                    interval * 1000);
        }
    }

    /**
     * 销毁banner
     */
    public void destory() {
        // Cleared first, so callbacks that check active return early while the views are torn
        // down.
        active = false;
        if (contentLayout != null) {
            contentLayout.removeAllViews();
            contentLayout = null;
        }
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (previousWebView != null) {
            previousWebView.destroy();
            previousWebView = null;
        }
        if (currentWebView != null) {
            currentWebView.destroy();
            currentWebView = null;
        }
        if (loadingWebView != null) {
            loadingWebView.destroy();
            loadingWebView = null;
        }
        activity = null;
        handler = null;
        listener = null;
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * 广告及时回调接口
     */
    public void onBannerRequest(String msg) {
        if (listener != null)
            listener.onBannerRequest(msg);
    }

    /**
     * A failed request still schedules the next attempt when rotation is on, so one failure does
     * not end the rotation.
     */
    public void onBannerRequestFailed(Failed failed) {
        if (listener != null)
            this.listener.onBannerRequestFailed(failed.getMsg());
        // 定期轮播
        if (refreshInterval > 0 && refreshInterval < 999) {
            scheduleRefresh(refreshInterval);
        }
        // Only failure codes up to 100 are reported. With no current view, the tag fields go out
        // empty and a default back-data JSON with adType 2 is sent.
        if (failed.getCode() <= 100) {
            try {
                AdUiUtils tag = null;
                if (currentWebView != null) {
                    Object tagObject = currentWebView.getTag();
                    if (tagObject != null)
                        tag = (AdUiUtils) tagObject;
                }
                AdEventEntity adEntity = new AdEventEntity(
                        AdStore.getPrefString(activity, "appKey"),
                        AdStore.getPrefString(activity, "uuid"),
                        tag == null ? "" : tag.getRequestId(),
                        tag == null ? "" : tag.getAdId(),
                        9,
                        1, 9999,
                        1,
                        AdStore.getPrefString(activity, "initBackData"),
                        tag == null ? "{\"adPrice\":\"\",\"adChannel\":\"\",\"sspId\":\"\",\"adType\":\"2\",\"adLocationID\":\"\"}"
                                : tag.getRequestBackData(),
                        tag == null ? "" : tag.getDisplayTrackerUrl(),
                        tag == null ? "" : tag.getClickTrackerUrl(),
                        null, 0, 0, 1, failed.getCode());
                AdUiUtils.reportAdEvent(activity, adEntity);
            } catch (Exception e) {
                AdLog.error("BannerAD", "onBannerRequestFailed report error", e);

            }
        }
    }

    public void onBannerShow(String msg) {
        if (listener != null)
            listener.onBannerShow(msg);
        // Recorded for click reports, which measure the time since the banner was shown. Reporting
        // errors are only logged.
        showTime = System.currentTimeMillis();
        try {
            AdUiUtils tag = (AdUiUtils) currentWebView.getTag();
            AdEventEntity adEntity = new AdEventEntity(
                    AdStore.getPrefString(activity, "appKey"),
                    AdStore.getPrefString(activity, "uuid"),
                    tag.getRequestId(), tag.getAdId(), 0,
                    1, 9999,
                    1,
                    AdStore.getPrefString(activity, "initBackData"),
                    tag.getRequestBackData(), tag.getDisplayTrackerUrl(),
                    tag.getClickTrackerUrl(), null,
                    0,
                    showTime - requestTime, 0, 0);
            AdUiUtils.reportAdEvent(activity, adEntity);
        } catch (Exception e) {
            AdLog.error("BannerAD", "onBannerShow report error", e);
        }
    }

    public void onBannerShowFailed(Failed failed) {
        if (refreshInterval > 0 && refreshInterval < 999) {
            scheduleRefresh(refreshInterval);
        }
        if (listener != null && failed != null) {
            listener.onBannerShowFailed(failed.getMsg());
        }
        try {
            AdUiUtils tag = null;
            // The loading view is preferred because it is the one whose page timed out.
            if (loadingWebView != null) {
                tag = (AdUiUtils) loadingWebView.getTag();
            } else {
                tag = (AdUiUtils) currentWebView.getTag();
            }
            AdEventEntity adEntity = new AdEventEntity(
                    AdStore.getPrefString(activity, "appKey"),
                    AdStore.getPrefString(activity, "uuid"),
                    tag.getRequestId(), tag.getAdId(),
                    0,
                    1, 9999,
                    1,
                    AdStore.getPrefString(activity, "initBackData"),
                    tag.getRequestBackData(), tag.getDisplayTrackerUrl(),
                    tag.getClickTrackerUrl(), null,
                    0, 0, 1, failed.getCode());

            AdUiUtils.reportAdEvent(activity, adEntity);
        } catch (Exception e) {
            AdLog.error("BannerAD", "onBannerShowFailed report error", e);
        }
    }

    public void onBannerClick() {
        if (listener != null)
            listener.onBannerClick();
        long clickTime = System.currentTimeMillis();
        try {
            AdUiUtils tag = (AdUiUtils) currentWebView.getTag();
            // 获取最后一次点击的xy坐标
            TouchWebView wv = (TouchWebView) currentWebView;
            float[] coordinate = wv.getLastTouchPoint();
            ViewGroup.LayoutParams frameLayoutParams = currentWebView
                    .getLayoutParams();
            Map<String, String> coordinateMap = new HashMap<String, String>();
            int width = frameLayoutParams.width;
            int height = frameLayoutParams.height;
            // MATCH_PARENT and WRAP_CONTENT are negative, so the measured size is used in their
            // place.
            if (width <= 0) {
                width = currentWebView.getWidth();
            }
            if (height <= 0) {
                height = currentWebView.getHeight();
            }
            coordinateMap.put("showAreaWidth", String.valueOf(width));
            coordinateMap.put("showAreaHeight", String.valueOf(height));
            coordinateMap.put("clickX",
                    String.valueOf(coordinate[0]));
            coordinateMap.put("clickY",
                    String.valueOf(coordinate[1]));

            AdEventEntity adEntity = new AdEventEntity(
                    AdStore.getPrefString(activity, "appKey"),
                    AdStore.getPrefString(activity, "uuid"),
                    tag.getRequestId(), tag.getAdId(),
                    1,
                    1, 9999,
                    1,
                    AdStore.getPrefString(activity, "initBackData"),
                    tag.getRequestBackData(), tag.getDisplayTrackerUrl(),
                    tag.getClickTrackerUrl(),
                    coordinateMap,
                    clickTime - showTime, 0, 0, 0);

            AdUiUtils.reportAdEvent(activity, adEntity);
        } catch (Exception e) {
            AdLog.error("BannerAD", "onBannerClick report error", e);
        }
    }

    /**
     * Each loading WebView gets its own client, so pageLoaded and timedOut apply to that one page.
     */
    final class BannerWebViewClient extends WebViewClient {
        private boolean pageLoaded;
        private boolean timedOut;
        private BannerAD banner;

        private BannerWebViewClient() {
            this.banner = BannerAD.this;
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            this.pageLoaded = false;
            this.timedOut = false;
            // Arms a 50-second timeout. If the page has not finished by then, onLoadTimeout
            // reports a show failure.
            if (banner.active) {
                // 加载超时检查
                banner.handler.postDelayed(
                        new WebViewCheckTask(this, view),
                        50000L);
            }
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            if (timedOut || !banner.active) {
                return;
            }
            int progress = view.getProgress();
            AdLog.info("BannerAD", "Banner进度=" + progress
                    + "%");
            // Until progress reaches 100, the check is retried one second later instead of showing
            // a partial page.
            if (progress < 100 || pageLoaded) {
                banner.handler.postDelayed(new PageFinishedTask(this, view, url), 1000);
            } else {
                banner.onBannerRequest("");
                AdLog.info("BannerAD", "banner加载成功");
                if (banner.active) {
                    // banner广告加载成功，展示banner
                    AdLog.info("BannerAD", "展示Banner");
                    // 轮播广告
                    banner.previousWebView = banner.currentWebView;
                    banner.currentWebView = banner.loadingWebView;
                    if (banner.previousWebView != null) {
                        // banner广告展示
                        banner.contentLayout.removeView(banner.flagView);

                        banner.contentLayout.addView(banner.currentWebView);
                        banner.contentLayout.addView(banner.flagView);

                        // 动画
                        TranslateAnimation slideOutAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, -1,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0);
                        slideOutAnimation.setDuration(800);
                        slideOutAnimation.setAnimationListener(new SlideOutAnimationListener(
                                banner));
                        TranslateAnimation slideInAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 1,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0);
                        slideInAnimation.setDuration(800);
                        slideInAnimation.setAnimationListener(new BannerShowListener(
                                banner));
                        banner.currentWebView.setVisibility(View.VISIBLE);
                        banner.previousWebView.startAnimation(slideOutAnimation);
                        banner.currentWebView.startAnimation(slideInAnimation);
                    } else {
                        // The first load has no previous view. It is added directly and reported
                        // as shown at once, and only here does the stage switch to NEXT and the
                        // first refresh get scheduled.
                        banner.contentLayout.addView(banner.currentWebView);
                        banner.contentLayout.addView(banner.flagView);
                        // 首次展示
                        banner.onBannerShow("展示成功");
                        if (banner.refreshInterval > 0 && banner.refreshInterval < 999) {
                            banner.stage = BannerStage.NEXT;
                            // 定期轮播
                            banner.scheduleRefresh(banner.refreshInterval);
                        } else {
                            AdLog.info("BannerAD", "不轮播");
                        }
                    }
                }
                // Marks the page as handled, so a later timeout does nothing.
                this.pageLoaded = true;
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            AdUiUtils tag = (AdUiUtils) view.getTag();
            // When serverSupport is 0, the URL being loaded becomes the click target. Otherwise
            // only URLs containing clickFlag=galrovel count as clicks, and all other navigation is
            // swallowed.
            if (tag.getServerSupport() == 0) {
                AdLog.info("BannerAD", "服务器无法处理，跳转地址为：" + url);
                // 设置跳转地址
                tag.setClickUrl(url);
            } else {
            	if (!(url.contains("clickFlag=galrovel"))) {
            		return true;
				}
            	else {
                    AdLog.info("BannerAD", "检测到跳转 url="+url);
				}
            }
            // A failure while reporting the click must not stop the target from opening.
            try {
                banner.onBannerClick();
            } catch (Exception e) {
            }
            // 1、3：系统浏览器；2：内置浏览器
            switch (tag.getClickType()) {
                case 1:
                case 3:
                    AdLog.info("BannerAD", "点击打开系统浏览器");
                    Uri uri = Uri.parse(tag.getClickUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        banner.activity.startActivity(intent);
                    } catch (Exception e) {
                        // 添加对用户手机不存在浏览器异常处理
                        AdLog.info("BannerAD", "无法调用系统浏览器，改用内置浏览器");
                        DownloadRecord.openInAppBrowser(
                                this.banner.activity,
                                tag, null);
                    }
                    break;
                case 2:
                    AdLog.info("BannerAD", "点击打开网页");
                    DownloadRecord.openInAppBrowser(
                            this.banner.activity,
                            tag, null);
                    break;
            }

            // Returning true every time means the banner WebView itself never navigates away.
            return true;
        }

        /**
         * Ignored once the page has finished or the banner has been destroyed.
         */
        public final void onLoadTimeout(WebView view) {
            if (pageLoaded || !banner.active) {
                return;
            }
            this.timedOut = true;
            if (view != null) {
                view.stopLoading();
            }
            banner.onBannerShowFailed(Failed.FAILED_SHOW_OUTTIME);
        }
    }
}
