package com.galrovel.android.sdk.promo.protocol;

import android.app.Activity;

import com.galrovel.android.sdk.promo.callback.GalrovelAdvEventListener;
import com.galrovel.android.sdk.promo.callback.GalrovelSDKGetTaskCallback;
import com.galrovel.android.sdk.promo.callback.GalrovelSDKReportTasksCallback;
import com.galrovel.android.sdk.promo.callback.GalrovelSDKRewardsCallback;

/**
 * GalrovelPromoSDK calls onSetAdvEventListener before onGalrovelCreate, and calls
 * onGalrovelRequest only after create reports success.
 */
public interface IGalrovelSDKAction {
    int getID();

    AGalrovelSDKView getView();

    void onGalrovelCreate(Activity activity, AGalrovelSDKActionCallback callback);

    void onGalrovelRequest(Activity activity);

    void onGalrovelRelease(Activity activity, AGalrovelSDKActionCallback callback);

    void onGalrovelRewards(Activity activity, GalrovelSDKRewardsCallback callback);

    void onGalrovelGetTaskList(Activity activity, GalrovelSDKGetTaskCallback callback);

    void onGalrovelReportTask(Activity activity, String tasknode, GalrovelSDKReportTasksCallback callback);

    void onSetAdvEventListener(GalrovelAdvEventListener listener);

    void onGalrovelShow(Activity activity);
}
