package com.galrovel.android.sdk.promo.utils.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不抛受检异常的JSON工具.
 */
public class JSONParser {

    /** 不是JSON对象时返回null */
    public static JSONObject buildJSON(String content) {
        if (content == null) {
            return null;
        }
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return null;
        }
    }

    /** 字段的字符串值, 没有时为空串 */
    public static String getValueFromJSONObject(JSONObject json, String key) {
        if (json == null || !json.has(key)) {
            return "";
        }
        return json.optString(key);
    }

    /** 没有时为空对象 */
    public static JSONObject getJSONObjectFromJSONObject(JSONObject json, String key) {
        JSONObject value = json == null ? null : json.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }

    /** 没有时为空数组 */
    public static JSONArray getJSONArrayFromJSONObject(JSONObject json, String key) {
        JSONArray value = json == null ? null : json.optJSONArray(key);
        return value == null ? new JSONArray() : value;
    }
}
