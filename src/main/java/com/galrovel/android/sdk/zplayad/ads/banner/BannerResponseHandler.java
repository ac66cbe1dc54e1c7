/*
 * Parses the server's banner response and prepares the loading WebView to render it. onResult runs
 * once per request report: it ignores the result if the banner is no longer active, treats a null
 * body or bad JSON as a timeout and an empty data field as no fill, and otherwise copies the ad
 * fields into an AdUiUtils. It then saves the refresh interval, sizes the container, WebView and
 * flag view, and loads the ad HTML. The banner's fields are shared state written here and read
 * later by the show and refresh path.
 */
package com.galrovel.android.sdk.zplayad.ads.banner;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.galrovel.android.sdk.zplayad.common.AdLog;
import com.galrovel.android.sdk.zplayad.entity.ADSize;
import com.galrovel.android.sdk.zplayad.entity.Failed;
import com.galrovel.android.sdk.zplayad.common.request.ReportCallback;
import com.galrovel.android.sdk.zplayad.storage.AdStore;
import com.galrovel.android.sdk.zplayad.ui.AdUiUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BannerResponseHandler implements ReportCallback {
	private BannerRequestTask requestTask;

	BannerResponseHandler(final BannerRequestTask requestTask) {
		this.requestTask = requestTask;
	}

	@Override
	public final void onResult(String responseString, String url) {
		// Results that arrive after the banner is deactivated are dropped, so a stopped banner
		// gets no callbacks or view changes.
		if (!this.requestTask.banner.active) {
			return;
		}
		// A null body is reported with the same timeout code used for malformed JSON below.
		if (responseString == null) {
			this.requestTask.banner
					.onBannerRequestFailed(Failed.FAILED_REQUEST_OUTTIME);
			return;
		}
		boolean empty;
		try {
			JSONObject response = new JSONObject(responseString);

			String data = response.getString("data");
			// An empty string and the literal text "null" both count as no fill.
			empty = data == null || "".equals(data) || "null".equals(data);
			if (empty) {
				this.requestTask.banner
						.onBannerRequestFailed(Failed.FAILED_REQUEST_NO_FILL);
				AdLog.error("BannerAD", "Banner \u65E0\u5E7F\u544A");
				return;
			}
			JSONObject responseJson = response.getJSONObject("data");
			AdUiUtils adInfo = new AdUiUtils();

			adInfo.setRequestId(responseJson.getString("requestId"));
			adInfo.setRequestBackData(responseJson.getString("requestBackData"));
			adInfo.setAdId(responseJson.getString("adId"));
			adInfo.setWidth(responseJson.getInt("adWidth"));
			adInfo.setHeight(responseJson.getInt("adHeight"));
			// Values read and discarded here still require the key to be present; a missing one
			// throws JSONException and fails the whole request.
			responseJson.getInt("adType");
			adInfo.setHtml(responseJson.getString("html"));
			responseJson.getString("url");
			adInfo.setClickUrl(responseJson.getString("resUrl"));
			adInfo.setDisplayTrackerUrl(responseJson.getString("displayTrackerUrl"));

			adInfo.setClickTrackerUrl(responseJson.getString("clickTrackerUrl"));
			adInfo.setClickType(responseJson.getInt("clickType"));
			responseJson.getInt("supportPreDoload");
			JSONObject config = responseJson.getJSONObject("config");
			// The server's interval becomes the banner's refresh period and is also saved to
			// preferences under the same key.
			this.requestTask.banner.refreshInterval = config.getInt("bInterval");
			AdStore.putPrefInt(requestTask.banner.activity, "bInterval",
					this.requestTask.banner.refreshInterval);
			responseJson.getString("downloadPackageName");
			responseJson.getString("downloadFileName");
			responseJson.getInt("downloadVersion");
			adInfo.setServerSupport(responseJson.getInt("isServerSupport"));

			int containerWidth = this.requestTask.banner.container.getWidth();
			// Before layout the container reports width 0, so the declared layout width is used
			// instead; MATCH_PARENT or WRAP_CONTENT give a negative value, which the check below
			// rejects.
			if (containerWidth == 0) {
				containerWidth = this.requestTask.banner.container.getLayoutParams().width;
			}

			AdLog.debug("BannerAD", "容器宽为：" + containerWidth);

			// Container height follows the ad's aspect ratio
			float adRapportion = (float) this.requestTask.banner.adWidth
					/ this.requestTask.banner.adHeight;

			// Example: a 720 container and a 640x100 banner give a ratio of 6.4 and a display
			// height of 112 (720 / 6.4 = 112.5, truncated).
			this.requestTask.banner.displayWidth = containerWidth;
			this.requestTask.banner.displayHeight = ((int) (this.requestTask.banner.displayWidth / adRapportion));
			AdLog.info("BannerAD",
					"处理后的容器尺寸为：" + this.requestTask.banner.displayWidth + "x"
							+ this.requestTask.banner.displayHeight);

			if ((this.requestTask.banner.displayWidth <= 0)
					|| (this.requestTask.banner.displayHeight <= 0)) {
				this.requestTask.banner
						.onBannerShowFailed(Failed.FAILED_SHOW_UNPARSING);
				AdLog.error("BannerAD", "Banner Banner请求失败");
				return;
			}
			ADSize size = BannerAD.scaleAdSize(this.requestTask.banner,
					adInfo.getWidth(), adInfo.getHeight());
			FrameLayout.LayoutParams wvParams = new FrameLayout.LayoutParams(
					size.getWidth(), size.getHeight());
			wvParams.gravity = Gravity.CENTER;
			this.requestTask.banner.loadingWebView.setLayoutParams(wvParams);
			// These are the gaps on each side of the centered, scaled ad; for example, 640x100
			// inside 720x112 gives 40 and 6.
			int margin_width = (this.requestTask.banner.displayWidth - size
					.getWidth()) / 2;
			int margin_height = (this.requestTask.banner.displayHeight - size
					.getHeight()) / 2;

			// The flag view is moved in from the right and bottom edges by those same gaps, so it
			// lines up with the ad's corner and not the container's.
			FrameLayout.LayoutParams wvFlag = (FrameLayout.LayoutParams) this.requestTask.banner.flagView
					.getLayoutParams();
			wvFlag.rightMargin = margin_width;
			wvFlag.bottomMargin = margin_height;
			this.requestTask.banner.flagView.setLayoutParams(wvFlag);
			AdLog.info("BannerAD", "wc=" + margin_width + ",hc=" + margin_height);

			// On the first request the content area is sized to the display box; on later
			// rotations the new WebView stays invisible while it loads.
			if (this.requestTask.banner.stage == BannerAD.BannerStage.FIRST) {
				FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(
						this.requestTask.banner.displayWidth,
						this.requestTask.banner.displayHeight);
				layout_params.gravity = Gravity.CENTER;
				this.requestTask.banner.contentLayout.setLayoutParams(layout_params);
			} else if (this.requestTask.banner.stage == BannerAD.BannerStage.NEXT) {
				this.requestTask.banner.loadingWebView.setVisibility(View.INVISIBLE);
			}
			// The parsed ad is attached to the WebView as its tag, so the data stays with the view
			// that renders it.
			this.requestTask.banner.loadingWebView.setTag(adInfo);
			this.requestTask.banner.loadingWebView.loadDataWithBaseURL(null, adInfo.getHtml(), "text/html",
					"utf-8", null);

		} catch (JSONException exception) {
			// Any malformed or incomplete response is reported as a timeout.
			this.requestTask.banner.onBannerRequestFailed(Failed.FAILED_REQUEST_OUTTIME);
			AdLog.error("BannerAD", "Banner Banner请求失败", exception);
			return;
		}
	}
}
