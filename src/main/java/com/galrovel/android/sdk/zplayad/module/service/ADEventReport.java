/*
 * A Service that takes an AdEventEntity from its start intent and posts the entity's fields to the
 * event-report URL through NetworkUtils, with ReportResultListener logging the outcome. For type 0
 * (show) and type 1 (click) events it also fires each show or click tracker URL on its own thread
 * through ThirdPartyReportTask. That task calls the static encodeUrl to percent-encode query
 * values first. The service offers no binding and returns START_NOT_STICKY, so the system does not
 * restart it after it is killed.
 */
package com.galrovel.android.sdk.zplayad.module.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galrovel.android.sdk.zplayad.constants.Constants;
import com.galrovel.android.sdk.zplayad.common.AdLog;
import com.galrovel.android.sdk.zplayad.common.request.NetworkUtils;
import com.galrovel.android.sdk.zplayad.storage.AdStore;
import com.galrovel.android.sdk.zplayad.entity.AdEventEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ADEventReport extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 将事件上报到服务器，并按事件类型上报第三方监播地址
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must carry the entity under the key "entity"; every field sent below is read
        // from it.
        AdEventEntity entity = (AdEventEntity) intent.getSerializableExtra("entity");
        AdLog.debug("ADEventReport", "上报:" + entity.getAdId());
        NetworkUtils request = new NetworkUtils(Constants.url.getEvent_reportUrl(),
                getApplicationContext());
        request.addParam("appKey", entity.getAppKey());
        request.addParam("uuid", entity.getUuid());
        request.addParam("requestId", entity.getRequestId());
        request.addParam("adId", entity.getAdId());
        request.addParam("type", entity.getType()); // 事件类型
        request.addParam("screenStatus", entity.getScreenStatus());
        request.addParam("dispTime", entity.getDispTime());
        request.addParam("dispStatus", entity.getDispStatus());
        // initBackData is read from shared preferences rather than from the entity, so each report
        // carries whatever value is stored at send time.
        request.addParam("initBackData", AdStore.getPrefString(this, "initBackData"));
        request.addParam("requestBackData", entity.getRequestBackData());
        request.addParam("clickPeriod", entity.getClickPeriod());
        request.addParam("showPeriod", entity.getShowPeriod());
        request.addParam("result", entity.getResult());
        request.addParam("resultReason", entity.getResultReason());
        Map<String, String> map = entity.getClickArea();
        // clickArea is sent only when the entity has one, so events without a click map omit the
        // parameter.
        if (map != null) {
            request.addParam("clickArea", map);
        }
        ReportResultListener resultListener = new ReportResultListener(this, entity);
        // The server report is started first, and the trackers below are fired without waiting for
        // its result.
        request.request(resultListener);

        // 展示事件上报展示监播地址，点击事件上报点击监播地址
        switch (entity.getType()) {
        case 0: {
            String[] showTracker = entity.getShowTrackers();
            // The tracker array is read without a null check, so for this type the entity must
            // supply an array, even an empty one.
            for (int i = 0; i < showTracker.length; i++) {
                reportThirdParty(showTracker[i]);
            }

            break;
        }
        case 1: {
            String[] clickTracker = entity.getClickTrackers();
            for (int i = 0; i < clickTracker.length; i++) {
                reportThirdParty(clickTracker[i]);
            }

            break;
        }
        default:
            break;
        }

        return START_NOT_STICKY;
    }

    /**
     * 在子线程中上报第三方监播地址
     */
    private void reportThirdParty(final String thirdUrl) {
        AdLog.debug("ADEventReport", "准备上报第三方");
        // onStartCommand runs on the main thread, so each tracker request gets a new thread to
        // keep network work off it.
        Runnable task = new ThirdPartyReportTask(this, thirdUrl);
        new Thread(task).start();
    }

    /**
     * 将地址赛选出来 把?后面的再进行编码
     */
    public static String encodeUrl(String url) {
        String address = url.substring(0, url.indexOf("?") + 1);
        System.out.println(address);
        String query = url.substring(url.indexOf("?") + 1);
        StringBuffer encoded = new StringBuffer("");
        encoded.append(address);
        String[] params = query.split("&");
        System.out.println(params.length);
        for (String param : params) {
            // The limit of 2 keeps later '=' signs inside the value, so u=a=b gives key u and
            // value a=b, encoded as a%3Db.
            String[] keyValue = param.split("=", 2);
            if (keyValue.length == 2) {
                encoded.append(keyValue[0]);
                encoded.append("=");
                try {
                    encoded.append(URLEncoder.encode(keyValue[1], "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    // sneakyThrow rethrows the checked exception without wrapping it.
                    throw sneakyThrow(e);
                }
            } else {
                encoded.append(keyValue[0]);
                encoded.append("=");
            }
            encoded.append("&");

        }
        String result = encoded.toString();
        // Each parameter is followed by '&', so the last character is always a trailing '&' and is
        // cut off here.
        return result.substring(0, result.length() - 1);
    }

    // 原样抛出受检异常，不进行包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original exception object
        // propagates as is. The RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
