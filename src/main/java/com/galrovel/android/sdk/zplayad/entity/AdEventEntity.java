package com.galrovel.android.sdk.zplayad.entity;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报事件，交给ADEventReport服务上报
 */
public class AdEventEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String appKey;
    private final String uuid;
    private final String requestId;
    private final String adId;
    // 0：展示，1：点击，4：下载完成，5：激活，9：请求失败
    private final int type;
    private final int screenStatus;
    private final int dispTime;
    private final int dispStatus;
    private final String initBackData;
    private final String requestBackData;
    private final String showTrackers;
    private final String clickTrackers;
    private final HashMap<String, String> clickArea;
    private final long clickPeriod;
    private final long showPeriod;
    private final int result;
    private final int resultReason;

    public AdEventEntity(String appKey, String uuid, String requestId, String adId, int type,
            int screenStatus, int dispTime, int dispStatus, String initBackData, String requestBackData,
            String showTrackers, String clickTrackers, Map<String, String> clickArea, long clickPeriod,
            long showPeriod, int result, int resultReason) {
        this.appKey = appKey;
        this.uuid = uuid;
        this.requestId = requestId;
        this.adId = adId;
        this.type = type;
        this.screenStatus = screenStatus;
        this.dispTime = dispTime;
        this.dispStatus = dispStatus;
        this.initBackData = initBackData;
        this.requestBackData = requestBackData;
        this.showTrackers = showTrackers;
        this.clickTrackers = clickTrackers;
        this.clickArea = clickArea == null ? null : new HashMap<String, String>(clickArea);
        this.clickPeriod = clickPeriod;
        this.showPeriod = showPeriod;
        this.result = result;
        this.resultReason = resultReason;
    }

    /**
     * 监播地址为JSON数组或单个地址
     */
    private static String[] toUrls(String trackers) {
        if (trackers == null || trackers.length() == 0) {
            return new String[0];
        }
        try {
            JSONArray array = new JSONArray(trackers);
            String[] urls = new String[array.length()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = array.getString(i);
            }
            return urls;
        } catch (JSONException e) {
            return new String[] { trackers };
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUuid() {
        return uuid;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdId() {
        return adId;
    }

    public int getType() {
        return type;
    }

    public int getScreenStatus() {
        return screenStatus;
    }

    public int getDispTime() {
        return dispTime;
    }

    public int getDispStatus() {
        return dispStatus;
    }

    public String getRequestBackData() {
        return requestBackData;
    }

    public String[] getShowTrackers() {
        return toUrls(showTrackers);
    }

    public String[] getClickTrackers() {
        return toUrls(clickTrackers);
    }

    public Map<String, String> getClickArea() {
        return clickArea;
    }

    public long getClickPeriod() {
        return clickPeriod;
    }

    public long getShowPeriod() {
        return showPeriod;
    }

    public int getResult() {
        return result;
    }

    public int getResultReason() {
        return resultReason;
    }

    @Override
    public String toString() {
        return "{type=" + type + ", adId=" + adId + ", requestId=" + requestId + "}";
    }
}
