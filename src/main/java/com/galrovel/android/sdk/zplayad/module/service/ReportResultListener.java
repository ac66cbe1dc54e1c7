/*
 * Callback for the event-report request that only logs the outcome with the entity. It treats a
 * null response as failure and anything else as success. Only the entity is kept; the
 * ADEventReport argument is not stored.
 */
package com.galrovel.android.sdk.zplayad.module.service;

import com.galrovel.android.sdk.zplayad.common.AdLog;
import com.galrovel.android.sdk.zplayad.common.request.ReportCallback;
import com.galrovel.android.sdk.zplayad.entity.AdEventEntity;

/**
 * 事件上报结果的回调，只记录上报成功或失败。
 */
final class ReportResultListener implements ReportCallback {
    private final AdEventEntity entity;

    ReportResultListener(ADEventReport adEventReport, AdEventEntity entity) {
        this.entity = entity;
    }

    /**
     * 返回结果为空表示上报失败
     */
    @Override
    public void onResult(String response, String url) {
        if (response == null) {
            AdLog.debug("ADEventReport", "事件：" + entity + "上报失败");
        } else {
            AdLog.debug("ADEventReport", "事件：" + entity + "上报成功");
        }

    }
}
