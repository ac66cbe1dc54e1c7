package com.galrovel.android.sdk.zplayad.common.request;

/**
 * 网络请求结果回调，在主线程中执行
 */
public interface ReportCallback {
    /**
     * @param response 服务器返回的内容，请求失败时为null
     * @param url 请求地址
     */
    void onResult(String response, String url);
}
