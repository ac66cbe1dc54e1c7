package com.galrovel.android.sdk.zplayad.media.common.model;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrovel.android.sdk.zplayad.media.common.Logger;
import com.galrovel.android.sdk.zplayad.media.download.DownloadDao;
import com.galrovel.android.sdk.zplayad.media.util.MediaHelper;

/**
 * 视频广告的下载记录, 以及内置浏览器
 */
public class AppDownloadInfo {
	private int id;
	private String downloadId;
	private String appKey;
	private String uuid;
	private String requestId;
	private String adId;
	private String type;
	private String initBackData;
	private String requestBackData;
	private String savePath;
	private int status;
	private String packageName;

	/**
	 * 内置浏览器打开广告点击地址, 其中的下载交给DownloadManager并记录
	 * 
	 * @param url
	 *            为null时打开info.getClickUrl()
	 */
	public static void open(final Activity activity, final MediaHelper info, String url) {
		// Full-screen dialog hosting a WebView; JavaScript is on for the ad page.
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this WebView rather than in an external
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String resUrl, String userAgent, String disposition, String mimeType,
					long length) {
				// Every download the page starts is queued with DownloadManager into the app's
				// external Downloads dir, named after the last path segment of the URL; the query
				// string is not part of that name.
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(resUrl));
				request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS,
						Uri.parse(resUrl).getLastPathSegment());
				long downloadId = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE))
						.enqueue(request);
				// One record per started download, filled from prefs written by init and from the
				// ad info; downloadId is stored as text.
				AppDownloadInfo record = new AppDownloadInfo();
				record.downloadId = String.valueOf(downloadId);
				record.appKey = DownloadDao.getStringPref(activity, "media_appKey");
				record.uuid = DownloadDao.getStringPref(activity, "media_uuid");
				record.requestId = info.getAdId();
				record.adId = info.getExtra();
				record.type = info.getIconUrl();
				record.initBackData = DownloadDao.getStringPref(activity, "media_initBackData");
				record.requestBackData = info.getName();
				DownloadDao.getInstance(activity).insertDownload(record);
				Logger.i("AppDownloadInfo", "开始下载:" + resUrl + " id=" + downloadId);
				// The dialog closes as soon as a download is queued.
				dialog.dismiss();
			}
		});
		webView.loadUrl(url == null ? info.getClickUrl() : url);
		dialog.setContentView(webView);
		dialog.show();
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

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInitBackData() {
		return initBackData;
	}

	public void setInitBackData(String initBackData) {
		this.initBackData = initBackData;
	}

	public String getRequestBackData() {
		return requestBackData;
	}

	public void setRequestBackData(String requestBackData) {
		this.requestBackData = requestBackData;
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
