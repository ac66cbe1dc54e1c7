package com.galrovel.android.sdk.zplayad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.galrovel.android.sdk.zplayad.common.AdLog;
import com.galrovel.android.sdk.zplayad.common.request.NetworkUtils;
import com.galrovel.android.sdk.zplayad.common.request.ReportCallback;
import com.galrovel.android.sdk.zplayad.constants.Constants;
import com.galrovel.android.sdk.zplayad.media.interf.InitCallBack;
import com.galrovel.android.sdk.zplayad.storage.AdStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK入口
 */
public class GalrovelAD {

    /**
     * 初始化：保存appKey和屏幕尺寸，从服务器获取uuid和initBackData
     */
    public static void init(Activity activity, String appKey, final InitCallBack callBack) {
        final Context context = activity.getApplicationContext();
        AdStore.putPrefString(context, "appKey", appKey);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        AdStore.putPrefInt(context, "screenWidth", dm.widthPixels);
        AdStore.putPrefInt(context, "screenHeight", dm.heightPixels);

        NetworkUtils request = new NetworkUtils(Constants.url.getInitUrl(), context);
        request.addParam("appKey", appKey);
        request.addParam("packageName", context.getPackageName());
        request.addParam("sdkVersion", "android1.3.0.2");
        request.request(new ReportCallback() {
            @Override
            public void onResult(String response, String url) {
                boolean success = false;
                if (response != null) {
                    try {
                        JSONObject data = new JSONObject(response).getJSONObject("data");
                        AdStore.putPrefString(context, "uuid", data.getString("uuid"));
                        AdStore.putPrefString(context, "initBackData", data.getString("initBackData"));
                        success = true;
                    } catch (JSONException e) {
                        AdLog.error("GalrovelAD", "初始化返回数据错误", e);
                    }
                }
                if (callBack != null) {
                    callBack.onCallBack(success);
                }
            }
        });
    }
}
