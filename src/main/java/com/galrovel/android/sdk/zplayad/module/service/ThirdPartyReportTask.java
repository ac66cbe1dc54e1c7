/*
 * Runnable that ADEventReport runs on a new thread for each tracker URL. It encodes query values
 * with ADEventReport.encodeUrl and opens an HTTP connection that follows redirects, with 5-second
 * connect and read timeouts. It then reads the whole response body as text only to log it. Any
 * exception, including a malformed URL or a timeout, is logged without retry, and the connection
 * is disconnected whenever one was opened.
 */
package com.galrovel.android.sdk.zplayad.module.service;

import com.galrovel.android.sdk.zplayad.common.AdLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 将第三方上报的地址先编码后，进行服务器端监播上报。 这边没有上报结果的数据
 */
final class ThirdPartyReportTask implements Runnable {

    private ADEventReport report;
    private final String url;

    ThirdPartyReportTask(ADEventReport report, String url) {
        this.report = report;
        this.url = url;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            String encodedUrl = ADEventReport.encodeUrl(url);
            URL thirdUrl = new URL(encodedUrl);
            AdLog.debug("ADEventReport", "第三方监播地址:" + encodedUrl);
            connection = (HttpURLConnection) thirdUrl.openConnection();
            // With redirects followed, a 302 from the first tracker address is followed to the new
            // address, and the body is read from there.
            connection.setInstanceFollowRedirects(true);// 处理重定向 如果遇到302以后
            // 会跟踪跳转到新的地址上，例如开始第三的地址1需要跳转到地址2，跟踪跳转 自动从地址2中获取数据
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream is = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);

            int read = 0;
            char[] buffer = new char[1024];
            StringBuffer sb = new StringBuffer();
            // Reading stops at -1, the end of the stream, collecting the body 1024 characters at a
            // time.
            while ((read = isr.read(buffer)) != -1) {
                sb.append(buffer, 0, read);
            }
            String strJson = sb.toString();
            AdLog.debug("ADEventReport", "第三方监播结果:" + strJson + "   code=");
        } catch (Exception e) {
            AdLog.debug("ADEventReport", "第三方监播异常:" + android.util.Log.getStackTraceString(e));
        } finally {
            // The null check covers failures in encoding or URL parsing that happen before any
            // connection exists.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
