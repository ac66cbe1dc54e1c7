package com.galrovel.android.sdk.zplayad.common.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.galrovel.android.sdk.zplayad.common.AdLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 收集请求参数，以JSON方式异步POST到服务器，结果在主线程中回调
 */
public class NetworkUtils {
    private final String url;
    private final Handler handler;
    private final JSONObject params = new JSONObject();

    public NetworkUtils(String url, Context context) {
        this.url = url;
        this.handler = new Handler(context.getMainLooper());
    }

    public void addParam(String key, Object value) {
        try {
            if (value instanceof List) {
                value = new JSONArray((List<?>) value);
            } else if (value instanceof Map) {
                value = new JSONObject((Map<?, ?>) value);
            }
            params.put(key, value);
        } catch (JSONException e) {
            AdLog.error("NetworkUtils", "参数错误:" + key, e);
        }
    }

    /**
     * 在子线程中发送请求
     */
    public void request(final ReportCallback callback) {
        final String body = params.toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = post(body);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(response, url);
                    }
                });
            }
        }).start();
    }

    private String post(String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AdLog.warn("NetworkUtils", "请求失败 code=" + connection.getResponseCode() + " url=" + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                result.write(buffer, 0, n);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (Exception e) {
            AdLog.error("NetworkUtils", "请求失败 url=" + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 是否连接了wifi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
