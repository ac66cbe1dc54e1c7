package com.galrovel.android.sdk.zplayad.core.download;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrovel.android.sdk.zplayad.common.AdLog;
import com.galrovel.android.sdk.zplayad.storage.AdStore;
import com.galrovel.android.sdk.zplayad.ui.AdUiUtils;

/**
 * 下载记录（downloadlist表的一行），及内置浏览器
 */
public class DownloadRecord {
    private int id;
    /**
     * The id returned by DownloadManager.enqueue, kept as a string; separate from id.
     */
    private String downloadId;
    private String adId;
    private String requestId;
    private String requestBackData;
    private String resUrl;
    private String savePath;
    // 1：下载中，2：安装中
    private int status;
    private String packageName;

    /**
     * 用内置浏览器打开广告的点击地址；网页中开始的下载交给系统DownloadManager，并记录到数据库
     *
     * @param listener 下载监听，为null时使用上述默认处理
     */
    public static void openInAppBrowser(final Activity activity, final AdUiUtils ad, DownloadListener listener) {
        // The page runs with JavaScript enabled in a fullscreen dialog, and the dialog is shown
        // before the click URL loads.
        Dialog dialog = AdUiUtils.createFullscreenDialog(activity);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // 跳转在内置浏览器中继续
        webView.setWebViewClient(new WebViewClient());
        if (listener == null) {
            listener = new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                        String mimetype, long contentLength) {
                    // The file name is guessed from the URL, the Content-Disposition header and
                    // the MIME type.
                    startDownload(activity, ad, url, URLUtil.guessFileName(url, contentDisposition, mimetype));
                }
            };
        }
        webView.setDownloadListener(listener);
        dialog.setContentView(webView);
        dialog.show();
        webView.loadUrl(ad.getClickUrl());
    }

    /**
     * Saves the file under the app's external Downloads directory. The notification stays after
     * completion. The download is recorded right after enqueue with status 1 and an empty save
     * path; packageName is left unset.
     */
    private static void startDownload(Context context, AdUiUtils ad, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long downloadId = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        AdLog.debug("DownloadRecord", "开始下载：" + url + "，任务ID：" + downloadId);

        DownloadRecord record = new DownloadRecord();
        record.setDownloadId(String.valueOf(downloadId));
        record.setRequestId(ad.getRequestId());
        record.setAdId(ad.getAdId());
        record.setRequestBackData(ad.getRequestBackData());
        record.setResUrl(url);
        record.setSavePath("");
        record.setStatus(1);
        AdStore.getInstance(context).insertDownload(record);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestBackData() {
        return requestBackData;
    }

    public void setRequestBackData(String requestBackData) {
        this.requestBackData = requestBackData;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
