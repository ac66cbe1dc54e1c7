package com.galrovel.android.sdk.promo.callback;

public interface GalrovelSDKReportTasksCallback {
    void onSuccess();

    void onFail(String errorcode);
}
