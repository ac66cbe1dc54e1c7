package com.galrovel.android.sdk.promo;

import android.app.Activity;

import com.galrovel.android.sdk.promo.callback.GalrovelAdvEventListener;
import com.galrovel.android.sdk.promo.callback.GalrovelInitCallBack;
import com.galrovel.android.sdk.promo.category.GalrovelAdvertisement;
import com.galrovel.android.sdk.promo.protocol.AGalrovelSDKActionCallback;
import com.galrovel.android.sdk.promo.protocol.IGalrovelSDKAction;

/**
 * SDK入口: 初始化推广插屏, 初始化成功后请求广告列表.
 */
public class GalrovelPromoSDK {
    private static GalrovelPromoSDK instance = null;

    private boolean debug = false;
    private IGalrovelSDKAction advertisement = null;
    private GalrovelAdvEventListener advEventListener = null;

    /**
     * Created on first use; synchronized so that two concurrent first callers get the same
     * instance.
     */
    public static synchronized GalrovelPromoSDK getInstance() {
        if (instance == null) {
            instance = new GalrovelPromoSDK();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Each call replaces the current action with a new GalrovelAdvertisement. A listener set
     * earlier is passed to it before creation starts.
     */
    public void init(final Activity activity, final GalrovelInitCallBack callBack) {
        final IGalrovelSDKAction action = new GalrovelAdvertisement();
        advertisement = action;
        if (advEventListener != null) {
            action.onSetAdvEventListener(advEventListener);
        }
        action.onGalrovelCreate(activity, new AGalrovelSDKActionCallback() {
            @Override
            public void onSuccess() {
                // callBack may be null; the ad list request below runs either way.
                if (callBack != null) {
                    callBack.onInitSuccess();
                }
                /*初始化成功后请求广告列表*/
                action.onGalrovelRequest(activity);
            }

            @Override
            public void onFail(String errorcode) {
                if (callBack != null) {
                    callBack.onInitFail(errorcode);
                }
            }
        });
    }

    /**
     * The listener is kept, so a later init hands it to the new action; it is also set on the
     * current action if there is one.
     */
    public void setAdvEventListener(GalrovelAdvEventListener listener) {
        advEventListener = listener;
        if (advertisement != null) {
            advertisement.onSetAdvEventListener(listener);
        }
    }

    /**
     * Does nothing before init.
     */
    public void show(Activity activity) {
        if (advertisement != null) {
            advertisement.onGalrovelShow(activity);
        }
    }
}
