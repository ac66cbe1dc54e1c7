package com.galrovel.android.sdk.promo.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 拼接表单参数 k=v&..., 在后台线程执行POST/GET, 结果回到主线程的监听器.
 */
public class HttpHelper {
    /**
     * Parameters build up for the life of the helper and nothing clears them.
     */
    private final StringBuffer params = new StringBuffer();

    /**
     * Values are appended as given, not URL-encoded, and null becomes empty: addValue("a", "x y")
     * then addValue("b", null) gives "a=x y&b=".
     */
    public StringBuffer addValue(String key, Object value) {
        if (params.length() > 0) {
            params.append('&');
        }
        params.append(key).append('=').append(value == null ? "" : value);
        return params;
    }

    public static HttpHelper createHttpHelper() {
        return new HttpHelper();
    }

    /** flag: 各调用处都传false, 未使用 */
    public void postContentFromUrl(String url, boolean flag, byte[] body, IHttpHelperListener listener) {
        request(url, body, listener);
    }

    public void getContentFromUrl(String url, boolean flag, IHttpHelperListener listener) {
        request(url, null, listener);
    }

    public static String getStringFromBytes(byte[] content) {
        return content == null ? "" : new String(content, StandardCharsets.UTF_8);
    }

    /**
     * Each call starts its own thread. A status outside 200-299 or any exception goes to onFail
     * with one of three contents: the error body, "HTTP <code>" when there is no body, or the
     * exception's text. The listener always runs on the main looper.
     */
    private void request(final String url, final byte[] body, final IHttpHelperListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                byte[] result;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Each of connect and read may take up to 10 s.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // A null body means GET; any non-null body, even an empty one, makes the
                    // request a POST.
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    ok = code >= 200 && code < 300;
                    // getErrorStream can return null, which is handled on the next line.
                    InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
                    result = in == null ? ("HTTP " + code).getBytes() : readAll(in);
                } catch (Exception e) {
                    result = String.valueOf(e).getBytes();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final boolean success = ok;
                final byte[] content = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener only skips delivery; the request itself has already run.
                        if (listener == null) {
                            return;
                        }
                        if (success) {
                            listener.onSuccess(content);
                        } else {
                            listener.onFail(content);
                        }
                    }
                });
            }
        }).start();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
