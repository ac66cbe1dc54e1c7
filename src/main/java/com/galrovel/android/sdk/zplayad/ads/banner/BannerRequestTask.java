package com.galrovel.android.sdk.zplayad.ads.banner;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;

import com.galrovel.android.sdk.zplayad.common.AdLog;
import com.galrovel.android.sdk.zplayad.common.request.NetworkUtils;
import com.galrovel.android.sdk.zplayad.storage.AdStore;
import com.galrovel.android.sdk.zplayad.entity.Failed;
import com.galrovel.android.sdk.zplayad.ui.AdUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告请求参数加载类
 */
final class BannerRequestTask extends AsyncTask<Object, Integer, Boolean> {

    /**
     * Collects the request parameters in the background. onPostExecute then sends the request on
     * the main thread, with BannerResponseHandler receiving the response.
     */
    BannerAD banner;
    private final NetworkUtils requestParams;

    BannerRequestTask(BannerAD banner, NetworkUtils params) {
        this.banner = banner;
        this.requestParams = params;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // 广告请求参数
        return buildParams();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Only an explicit false counts as failure, so a null result still sends the request.
        if (result != null && result == false) {
            banner.onBannerRequestFailed(Failed.FAILED_REQUEST_PARAMS_ERROR);
            AdLog.error("BannerAD", "参数获取错误");
        } else {
            // 广告请求完成数据解析
            BannerResponseHandler handler = new BannerResponseHandler(this);
            requestParams.request(handler);

            // 完成
            super.onPostExecute(result);
        }
    }

    /**
     * 设置广告请求参数
     */
    private Boolean buildParams() {
        Boolean isParamsSuccess = true;
        // Any exception while collecting parameters fails the whole build. No request is sent, and
        // the banner gets a params-error failure, which also schedules the next attempt when
        // rotation is on.
        try {
            // BANNER请求参数
            requestParams.addParam("appKey", AdStore.getPrefString(banner.activity, "appKey"));
            requestParams.addParam("uuid", AdStore.getPrefString(banner.activity, "uuid"));
            requestParams.addParam("adWidth", banner.adWidth);
            requestParams.addParam("adHeight", banner.adHeight);
            requestParams.addParam("adType", 2);
            requestParams.addParam("screenMode", AdUiUtils.isPortrait(banner.activity));
            requestParams.addParam("initBackData", AdStore.getPrefString(banner.activity, "initBackData"));
            requestParams.addParam("iswifi", NetworkUtils.isWifi(banner.activity) ? 1 : 0);
            requestParams.addParam("adLocationID", banner.adLocationId);
            requestParams.addParam("plmn", AdUiUtils.getSimOperator(banner.activity));
            requestParams.addParam("sdkVersion", "android1.3.0.2");
            requestParams.addParam("osVersion", android.os.Build.VERSION.SDK_INT);
            requestParams.addParam("netEnv", AdUiUtils.getNetworkType(banner.activity));
            // 手机信息
            requestParams.addParam("brand", android.os.Build.MANUFACTURER);
            requestParams.addParam("make", android.os.Build.BRAND);
            requestParams.addParam("is_tail", banner.isTail);
            // 获得手机wifi信息
            WifiManager wifiManager = (WifiManager) banner.activity
                    .getSystemService(Context.WIFI_SERVICE);
            // A null scan list throws at size() and lands in the catch, failing the build.
            List<ScanResult> list = wifiManager.getScanResults();
            int number = list.size();
            List<String> wifiList = new ArrayList<String>();
            for (int i = 0; i < number; i++) {
                wifiList.add(list.get(i).SSID);
            }
            requestParams.addParam("wifiList", wifiList);
            // cells，该字段默认设置为0
            requestParams.addParam("cellInfo", 0);
            String packageName = banner.activity.getPackageName();
            requestParams.addParam("packageName", packageName);
            // 经纬度,默认设定为0
            requestParams.addParam("lat", "0.0");
            requestParams.addParam("lng", "0.0");
        } catch (Exception e) {
            AdLog.error("BannerAD", "广告数据不合法", e);
            isParamsSuccess = false;
        }
        return isParamsSuccess;
    }
}
