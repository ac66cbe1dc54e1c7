package com.galrovel.android.sdk.promo.base;

import android.app.Activity;

import com.galrovel.android.sdk.promo.protocol.AGalrovelSDKActionCallback;
import com.galrovel.android.sdk.promo.utils.Encrypter;
import com.galrovel.android.sdk.promo.utils.ErrorCode;
import com.galrovel.android.sdk.promo.utils.GalrovelUtils;
import com.galrovel.android.sdk.promo.utils.UUIDHandler;

/**
 * 各功能的基类: 创建时检查appkey和appsecret, 并为设备建立UUID.
 */
public abstract class GalrovelSDKBaseAction {

    /**
     * Checks run in order and stop at the first failure: app key present, then secret valid, then
     * a UUID obtained. Exactly one of onFail and onSuccess is called, before this method returns.
     */
    public void onGalrovelCreate(Activity activity, AGalrovelSDKActionCallback callback) {
        String appKey = GalrovelUtils.getMetaDataValueFromManifest(activity,
                "Galrovel_AppKey");
        String appSecret = GalrovelUtils.getMetaDataValueFromManifest(activity,
                "Galrovel_AppSecret");
        if (!GalrovelUtils.isNotNull(appKey)) {
            callback.onFail(ErrorCode.NOT_GALROVEL_APPKEY);
        } else if (!Encrypter.isSecretValid(appSecret)) {
            callback.onFail(ErrorCode.NOT_GALROVEL_APPSECRET);
        } else if (!GalrovelUtils.isNotNull(UUIDHandler.initUUID(activity))) {
            callback.onFail(ErrorCode.INIT_NOT_WORK);
        } else {
            callback.onSuccess();
        }
    }

    /**
     * The callback is not called here.
     */
    public void onGalrovelRelease(Activity activity, AGalrovelSDKActionCallback callback) {
        /*基类没有需要释放的资源*/
    }
}
