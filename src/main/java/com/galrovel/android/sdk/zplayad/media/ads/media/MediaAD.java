/*
 * Shows a full-screen video ad in a dialog and reports what the user does with it. The host first
 * calls requestMedia, which checks a stored wake time, resets the per-request flags and starts
 * RequestParamsTask. showMedia runs only once status is STATUS_REQUESTED. It builds a dialog with
 * a landing-page WebView beneath a player layer, starts DownloadTask on a new thread and moves
 * status to STATUS_DOWNLOADING. The static helpers and listener methods send events through
 * MediaHelper.reportEvent, each with its own event code, and a reward broadcast received under a
 * package permission is passed on to the host listener. pause, resume and destroy follow the
 * host's lifecycle.
 */
package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.android.sdk.zplayad.media.GalrovelAD;
import com.galrovel.android.sdk.zplayad.media.common.Logger;
import com.galrovel.android.sdk.zplayad.media.common.model.AppDownloadInfo;
import com.galrovel.android.sdk.zplayad.media.web.WebHandler;
import com.galrovel.android.sdk.zplayad.media.download.DownloadDao;
import com.galrovel.android.sdk.zplayad.media.endpoints.ServiceUrls;
import com.galrovel.android.sdk.zplayad.media.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.media.util.MediaHelper;

import java.io.File;
import java.util.List;

/**
 * Is both the public ad object and a MediaADListener. Its listener methods forward to the host's
 * listener and add event reports, while the nested helper classes call back into its
 * package-private fields and static methods.
 */
public class MediaAD implements MediaADListener {
	/**
	 * requestMedia resets this to STATUS_NULL, and showMedia needs STATUS_REQUESTED and then sets
	 * STATUS_DOWNLOADING, so one request allows only one show.
	 */
	static enum Status {
		STATUS_NULL, STATUS_REQUESTED, STATUS_DOWNLOADING, STATUS_PLAYING, STATUS_PLAYCOMPLETE
	}
	/**
	 * createPlayerLayout sets MODE_VOICE each time it builds a new player.
	 */
	static enum VoiceMode{
		MODE_VOICE,MODE_NOVOICE
	}
	Activity activity;
	ImageView voiceButton;
	FrameLayout playerContainer;
	FrameLayout loadingLayout;
	FrameLayout rootLayout;
	TextView progressText;
	TextView countdownText;
	Dialog dialog;
	MediaPlayer player;
	Status status;
	WebView webView;
	
	/**
	 * Shared with the countdown and web-client helpers; timerDone and pageLoaded are the two
	 * conditions reportLandingLoaded waits for.
	 */
	boolean countdownRunning;
	boolean timerDone;
	boolean pageLoaded;
	
	/**
	 * Set by onMediaPlay so that only the first play of each request is reported; requestMedia
	 * clears it.
	 */
	private boolean playReported;
	/**
	 * Guards the landing event in reportLandingLoaded so it is sent at most once per request.
	 */
	boolean rewardSent;

	/**
	 * Created on the constructor's thread and used for the page-load timeout and the one-second
	 * re-checks; destroy removes everything still pending on it.
	 */
	private Handler handler;

	String placementId;
	MediaHelper mediaInfo;
	boolean loadComplete;
	boolean playbackReady;
	MediaADListener listener;
	boolean destroyed;
	boolean resumed;
	/**
	 * Set by pause only if the player was actually playing, so resume restarts only playback that
	 * pause stopped.
	 */
	private boolean wasPlaying;
    VoiceMode voiceMode;
    long startTime;
    
	/**
	 * Registers the reward receiver right away, so reward broadcasts reach the host even before
	 * any request. It also starts SDK init when no uuid is stored yet.
	 */
	public MediaAD(Activity activity, String placementId, MediaADListener listener) {
		this.activity = activity;
		this.placementId = placementId;
		this.listener = listener;
		destroyed = false;
		resumed = true;
		// Init Handler
		this.handler = new Handler();
		Logger.d("MediaAD", "视频Create");
        // Register Intent
        this.rewardReceiver = new RewardReceiver();
        IntentFilter rewardFilter = new IntentFilter();
        rewardFilter.addAction("com.galrovel.android.action.REWARD");
        // The receiver only gets broadcasts from senders holding the "<package>.permission.REWARD"
        // permission.
        activity.registerReceiver(this.rewardReceiver, rewardFilter, activity.getPackageName() + ".permission.REWARD", null);
        // Lets destroy unregister the receiver only once.
        this.receiverRegistered = true;
        String uuid = DownloadDao.getStringPref(activity, "media_uuid");
		// A null or empty stored uuid means init has not stored one yet, so init runs again with
		// the stored app key.
		if(uuid==null||uuid.equals("")){
			GalrovelAD.init(activity, DownloadDao.getStringPref(activity, "media_appKey"), new MediaInitCallback(this));
		}
	}

	/**
	 * Fails at once with a reason while the current time is before the stored "mediawaketime". For
	 * example, with a wake time one minute ahead, no network request is made. Otherwise it clears
	 * the state left by any earlier show before the new request starts.
	 */
	public void requestMedia() {
		if (destroyed)
			return;
		final boolean asleep = System.currentTimeMillis() < DownloadDao
				.getLongPref(activity, "mediawaketime");
		if (asleep) {
			onMediaRequestFailed("睡眠");
			return;
		}

		// The reset happens before the request goes out, so isReady is false until the request
		// completes.
		status = Status.STATUS_NULL;
		loadComplete = false;
		playbackReady = false;
		timerDone = false;
		pageLoaded = false;
		rewardSent = false;
		playReported = false;
		// Checked again after the reset.
		if (destroyed)
			return;
		if (activity == null) {
			onMediaRequestFailed("");
		} else {
			String url = ServiceUrls.getEvRequestUrl();
			WebHandler requester = new WebHandler(url, activity);
			// The result comes back through RequestParamsTask and not through a return value, so
			// the caller must wait for the listener's callbacks.
			new RequestParamsTask(this, requester).execute(new Void[0]);
		}
	}

	public boolean isReady() {
		// True only between a completed request and showMedia, since showMedia moves status on to
		// STATUS_DOWNLOADING.
		return !destroyed && status == Status.STATUS_REQUESTED;
	}

	public void showMedia() {
		if (destroyed)
			return;
		if (status != Status.STATUS_REQUESTED) {
			Logger.d("MediaAD", "无请求");
			return;
		}

		int theme;

		// The dialog's theme follows whether the host window has FLAG_FULLSCREEN set.
		final boolean fullscreen = (activity.getWindow()
				.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
		if (fullscreen)
			theme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
		else
			theme = android.R.style.Theme_Translucent_NoTitleBar;

		Dialog dialog = new Dialog(activity, theme);
		// The dialog cannot be closed by tapping outside it or by the back key, so it only goes
		// away through the close handlers.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		this.dialog = dialog;

		// The screen stays on while the dialog is up.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.rootLayout = new FrameLayout(this.activity);

		final LayoutParams fillLayout = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// WebView
		FrameLayout webViewHolder;
		if (this.activity != null) {
			webViewHolder = new FrameLayout(this.activity);
			WebView webView = new WebView(this.activity);
			WebSettings settings = webView.getSettings();
			// Some settings are set twice below; the later calls win, so built-in zoom and wide
			// viewport end up enabled.
			settings.setJavaScriptEnabled(true);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			settings.setSupportZoom(false);
			settings.setBuiltInZoomControls(false);
			settings.setUseWideViewPort(false);
			webView.setHorizontalScrollbarOverlay(false);
			webView.setHorizontalScrollBarEnabled(false);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setBuiltInZoomControls(true);
			// setDisplayZoomControls exists only from API 11, so the on-screen zoom buttons are
			// hidden only on those versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				settings.setDisplayZoomControls(false);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			this.webView = webView;
			LayoutParams webViewLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			webViewHolder.addView(this.webView, webViewLayout);
			webViewHolder.setBackgroundColor(Color.BLACK);
			// This client sets pageLoaded when the page finishes and handles link taps.
			this.webView.setWebViewClient(new MediaWebViewClient());
			// Close Button
			ImageView closeButton = new ImageView(this.activity);

			closeButton.setBackgroundDrawable(MediaHelper.loadDrawable("zplayad_media_close", this.activity));
			// The landing-page close button; the loading overlay has its own separate skip button.
			closeButton.setOnClickListener(new MediaClickListener(this));
			FrameLayout.LayoutParams closeLayout = new FrameLayout.LayoutParams(
					MediaHelper.dipToPx(this.activity,35), MediaHelper.dipToPx(this.activity,35));
			closeLayout.gravity = Gravity.TOP | Gravity.RIGHT;
			closeLayout.rightMargin = MediaHelper.dipToPx(this.activity,6);
			closeLayout.topMargin = MediaHelper.dipToPx(this.activity,6);
			webViewHolder.addView(closeButton, closeLayout);
			// Replay Button
			ImageView replayButton = new ImageView(this.activity);

			replayButton.setBackgroundDrawable(MediaHelper.loadDrawable("zplayad_media_replay", this.activity));
			// The replay button sits top-left, mirroring the close button at top-right.
			replayButton.setOnClickListener(new ReplayClickListener(this));
			FrameLayout.LayoutParams replayLayout = new FrameLayout.LayoutParams(
					MediaHelper.dipToPx(this.activity, 35), MediaHelper.dipToPx(this.activity, 35));
			replayLayout.gravity = Gravity.TOP | Gravity.LEFT;
			replayLayout.leftMargin = MediaHelper.dipToPx(this.activity, 6);
			replayLayout.topMargin = MediaHelper.dipToPx(this.activity, 6);
			webViewHolder.addView(replayButton, replayLayout);
		} else {
			webViewHolder = null;
		}
		// The player layer is added after the web holder, so it draws over the landing page and
		// hides it while it is shown.
		this.playerContainer = this.createPlayerLayout();

		this.rootLayout.addView(webViewHolder, fillLayout);
		this.rootLayout.addView(this.playerContainer, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		dialog.setContentView(this.rootLayout);

		dialog.show();

		// The video download starts only at show time. onMediaDownload tells the host right after
		// the thread starts, and then the status changes.
		String url = mediaInfo.getVideoUrl();
		new Thread(new DownloadTask(this, url, new MediaDownloadListener(this))).start();
		this.onMediaDownload();
		status = Status.STATUS_DOWNLOADING;
	}

	/**
	 * Builds the player layer, bottom to top. First a black, clickable holder. Then a centred
	 * frame with the video surface, the countdown at bottom-left and the voice button at
	 * bottom-right. Last, a full-size loading overlay with a spinner, percent text and a skip
	 * button. It also creates a new MediaPlayer and wires all its listeners to helpers that hold
	 * this object. It returns null when destroyed or without an activity.
	 */
	final FrameLayout createPlayerLayout() {
		if (destroyed || activity == null)
			return null;
		final SurfaceView surface = new SurfaceView(activity);
		Display display = activity.getWindowManager().getDefaultDisplay();

		SurfaceHolder surfaceHolder = surface.getHolder();
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		final FrameLayout playerHolder = new FrameLayout(activity);
		playerHolder.setBackgroundColor(Color.BLACK);
		// Being clickable, the holder takes touches so they don't reach the WebView beneath it.
		playerHolder.setClickable(true);
		FrameLayout.LayoutParams videoFrameLayout = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		videoFrameLayout.gravity = Gravity.CENTER;
		final FrameLayout videoFrame = new FrameLayout(activity);
		playerHolder.addView(videoFrame, videoFrameLayout);
		// Taps on the video area go to VideoClickListener.
		videoFrame.setOnClickListener(new VideoClickListener(this));

		videoFrame.addView(surface);

		// Square countdown number
		{
			final TextView countdown = new TextView(activity);
			// Kept in a field so startCountdown can show the starting seconds.
			countdownText = countdown;
			countdown.setTextSize(14.0F);
			countdown.setTextColor(Color.WHITE);
			Drawable bgDrawable = MediaHelper.loadDrawable("zplayad_media_countdownbg",
					activity);
			
			countdown.setBackgroundDrawable(bgDrawable);
			countdown.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams countdownLayout = new FrameLayout.LayoutParams(
					MediaHelper.dipToPx(activity,35), MediaHelper.dipToPx(activity,35));
			countdownLayout.gravity = Gravity.BOTTOM | Gravity.LEFT;
            countdownLayout.bottomMargin = MediaHelper.dipToPx(activity,4);
			countdownLayout.leftMargin = MediaHelper.dipToPx(activity,4);
			videoFrame.addView(countdown, countdownLayout);
		}

		// Square button
		{
			this.voiceButton = new ImageView(activity);
			this.voiceMode = VoiceMode.MODE_VOICE;
			Drawable voiceDrawable = MediaHelper.loadDrawable("zplayad_media_voice",
					activity);
			this.voiceButton.setBackgroundDrawable(voiceDrawable);
			this.voiceButton.setOnClickListener(new VoiceClickListener(this));
			FrameLayout.LayoutParams voiceLayout = new FrameLayout.LayoutParams(
					MediaHelper.dipToPx(activity,35), MediaHelper.dipToPx(activity,35));
			voiceLayout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			voiceLayout.bottomMargin = MediaHelper.dipToPx(activity,4);
            voiceLayout.rightMargin = MediaHelper.dipToPx(activity,4);
			videoFrame.addView(this.voiceButton, voiceLayout);
		}

		// Added after the video frame, so it covers the video until something hides it.
		loadingLayout = new FrameLayout(activity);
		loadingLayout.setBackgroundColor(Color.BLACK);
		loadingLayout.setClickable(true);
		LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		playerHolder.addView(loadingLayout, loadingLayoutParams);

		final LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams contentLayout = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLayout.gravity = Gravity.CENTER;
		loadingLayout.addView(layout, contentLayout);

		ImageView loadingAnim = createLoadingAnim();
		LinearLayout.LayoutParams loadingAnimLayout = new LinearLayout.LayoutParams(
				MediaHelper.dipToPx(activity,60), MediaHelper.dipToPx(activity,60));
		loadingAnimLayout.gravity = Gravity.CENTER;
		layout.addView(loadingAnim, loadingAnimLayout);

		{
			final TextView progress = new TextView(activity);
			progressText = progress;
			progress.setTextSize(18.0F);
			progress.setTextColor(Color.WHITE);
			// Starts at 0% and is then updated through the progressText field.
			progress.setText("0%");
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param.gravity = Gravity.CENTER;
			layout.addView(progress, param);
		}

		{
			final ImageView closeButton = new ImageView(activity);

			closeButton.setBackgroundDrawable(MediaHelper.loadDrawable("zplayad_media_close", activity));
			// The skip button on the loading overlay uses SkipClickListener, which is separate
			// from the landing-page close listener.
			closeButton.setOnClickListener(new SkipClickListener(this));
            FrameLayout.LayoutParams closeLayout = new FrameLayout.LayoutParams(
                    MediaHelper.dipToPx(activity, 35), MediaHelper.dipToPx(activity, 35));
            closeLayout.gravity = Gravity.TOP | Gravity.RIGHT;
            closeLayout.rightMargin = MediaHelper.dipToPx(activity, 6);
            closeLayout.topMargin = MediaHelper.dipToPx(activity, 6);
			loadingLayout.addView(closeButton, closeLayout);
		}

		surfaceHolder.addCallback(new MediaSurfaceCallback(this));
		// PUSH_BUFFERS is needed for MediaPlayer output on pre-API 11 devices; newer platforms
		// ignore it.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		player.setOnCompletionListener(new MediaCompletionListener(this));

		player.setOnErrorListener(new MediaErrorListener(this));

		player.setOnInfoListener(new MediaInfoListener(this));

		// The prepared listener gets the display and the surface, so it can work on the view once
		// the video is ready.
		player.setOnPreparedListener(new MediaPreparedListener(this, display, surface));

		player.setOnSeekCompleteListener(new MediaSeekListener(this));

		player.setOnVideoSizeChangedListener(new MediaVideoSizeListener(this));

		return playerHolder;
	}

	/**
	 * Hides the voice button if it is shown. Otherwise it shows the button, which also starts an
	 * auto-hide.
	 */
	final void toggleVoice() {
		if (this.voiceButton.getVisibility() == View.VISIBLE) {
			this.voiceButton.setVisibility(View.GONE);
		} else {
			this.showVoiceButton();
		}
	}

	final void showVoiceButton() {
		this.voiceButton.setVisibility(View.VISIBLE);
		// Each call starts its own AutoHideTask thread, so quick repeated taps run more than one.
		new Thread(new AutoHideTask(this)).start();
	}

	/**
	 * Runs in this order: tell the host "page close", report event code 3, cancel the dialog,
	 * clear its views, then delete the downloaded video at mediaInfo's file path if it exists.
	 */
	static void closePage(MediaAD ad) {
		if (ad.listener != null) ad.listener.onMediaDismiss("page close");
		if (ad.activity != null) {
			MediaHelper.reportEvent(
					ad.activity,
					new AdEventEntity(DownloadDao.getStringPref(ad.activity,
							"media_appKey"), DownloadDao
							.getStringPref(ad.activity, "media_uuid"), ad.mediaInfo
							.getAdId(), ad.mediaInfo.getExtra(), ad.mediaInfo
							.getIconUrl(), 3, 1, 9999, 1, DownloadDao
							.getStringPref(ad.activity, "media_initBackData"),
							ad.mediaInfo.getName(), ad.mediaInfo.getCategory(), ad.mediaInfo
									.getType(), ad.mediaInfo.getImageUrl(),
							ad.mediaInfo.getLandingUrl()));
		}
		ad.dialog.cancel();
		ad.rootLayout.removeAllViews();
		// remove the downloaded video file
		if (ad.mediaInfo != null) {
			String path = ad.mediaInfo.getFilePath();
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Clears countdownRunning and shows the starting value; for example, 15 play seconds gives
	 * "15s". It then hands that count to CountdownTask on a new thread.
	 */
	static void startCountdown(MediaAD ad) {
		ad.countdownRunning = false;
		int seconds = ad.mediaInfo.getPlaySeconds();
		ad.countdownText.setText(seconds + "s");
		new Thread(new CountdownTask(ad, seconds)).start();
	}

	/**
	 * Spins the loading image around its centre, 0 to 359 degrees every 1500 ms, linearly and
	 * forever. It returns null without an activity.
	 */
	public ImageView createLoadingAnim() {
		if (activity != null) {
			ImageView dropLoadingView = new ImageView(this.activity);
			dropLoadingView.setImageDrawable(MediaHelper.loadDrawable(
					"zplayad_media_loading", activity));
			RotateAnimation rotateAnim = new RotateAnimation(0.0F, 359.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			rotateAnim.setDuration(1500L);
			rotateAnim.setRepeatCount(Animation.INFINITE);
			rotateAnim.setInterpolator(this.activity, android.R.anim.linear_interpolator);
			dropLoadingView.startAnimation(rotateAnim);
			return dropLoadingView;
		} else {
			return null;
		}
	}

	/**
	 * Clears wasPlaying before starting, so a second resume without a pause won't restart the
	 * player.
	 */
	public void resume() {
		resumed = true;
		if (player != null && wasPlaying) {
			wasPlaying = false;
			player.start();
		}
	}

	/**
	 * Only a player that was playing is paused and marked, so a video already stopped stays
	 * stopped on resume.
	 */
	public void pause() {
		resumed = false;
		if (player != null) {
			if (player.isPlaying()) {
				player.pause();
				wasPlaying = true;
			}
		}
	}
	private RewardReceiver rewardReceiver;
	private boolean receiverRegistered;
	/**
	 * Sets destroyed first, so any later requestMedia or showMedia call returns early. Removing
	 * all handler callbacks drops pending page timeouts and re-checks before the WebView is
	 * destroyed.
	 */
	public void destroy() {
		destroyed = true;
		Logger.d("MediaAD", "视频Destroy");
		handler.removeCallbacksAndMessages(null);
		if (dialog != null) {
			dialog.dismiss();
		}
		if (webView != null) {
			webView.destroy();
		}

        if (activity != null && receiverRegistered) {
            try {
                // Failures are logged and not thrown; the flag is cleared only when unregistering
                // succeeds.
                this.activity.unregisterReceiver(rewardReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                Logger.e("MediaAD", e.getMessage(), e);
            }
        }
	}

	@Override
	public void onMediaRequest(String placementId) {
		if (this.listener != null) this.listener.onMediaRequest(placementId);
	}

	@Override
	public void onMediaRequestFailed(String errorMessage) {
		if (this.listener != null) this.listener.onMediaRequestFailed(errorMessage);
	}

	@Override
	public void onMediaPlay() {
		if (this.listener != null) this.listener.onMediaPlay();
		if (activity != null && !playReported) {
			playReported = true;
			MediaHelper.reportEvent(
					activity,
					new AdEventEntity(DownloadDao.getStringPref(activity,
							"media_appKey"), DownloadDao
							.getStringPref(activity, "media_uuid"), mediaInfo
							.getAdId(), mediaInfo.getExtra(), mediaInfo
							.getIconUrl(), 0, 1, 9999, 1, DownloadDao
							.getStringPref(activity, "media_initBackData"),
							mediaInfo.getName(), mediaInfo.getCategory(), mediaInfo
									.getType(), mediaInfo.getImageUrl(),
							mediaInfo.getLandingUrl()));
		}
	}

	/**
	 * Sends event code 1 with the same fields as the other reports and no once-guard.
	 */
	static void reportPlayComplete(MediaAD ad) {
		if (ad.activity != null) {
			MediaHelper.reportEvent(
					ad.activity,
					new AdEventEntity(DownloadDao.getStringPref(ad.activity,
							"media_appKey"), DownloadDao
							.getStringPref(ad.activity, "media_uuid"), ad.mediaInfo
							.getAdId(), ad.mediaInfo.getExtra(), ad.mediaInfo
							.getIconUrl(), 1, 1, 9999, 1, DownloadDao
							.getStringPref(ad.activity, "media_initBackData"),
							ad.mediaInfo.getName(), ad.mediaInfo.getCategory(), ad.mediaInfo
									.getType(), ad.mediaInfo.getImageUrl(),
							ad.mediaInfo.getLandingUrl()));
		}
	}

	/**
	 * Sends event code 2 on each call.
	 */
	static void reportReplay(MediaAD ad) {
		if (ad.activity != null) {
			MediaHelper.reportEvent(
					ad.activity,
					new AdEventEntity(DownloadDao.getStringPref(ad.activity,
							"media_appKey"), DownloadDao
							.getStringPref(ad.activity, "media_uuid"), ad.mediaInfo
							.getAdId(), ad.mediaInfo.getExtra(), ad.mediaInfo
							.getIconUrl(), 2, 1, 9999, 1, DownloadDao
							.getStringPref(ad.activity, "media_initBackData"),
							ad.mediaInfo.getName(), ad.mediaInfo.getCategory(), ad.mediaInfo
									.getType(), ad.mediaInfo.getImageUrl(),
							ad.mediaInfo.getLandingUrl()));
		}
	}

	// reported once, after both the timer and the landing page have finished
	static void reportLandingLoaded(MediaAD ad) {
		// It checks both flags, so it can be called after either is set; the call that finds both
		// true sends event code 4.
		if (ad.activity != null && ad.timerDone && ad.pageLoaded && !ad.rewardSent) {
			ad.rewardSent = true;
			MediaHelper.reportEvent(
					ad.activity,
					new AdEventEntity(DownloadDao.getStringPref(ad.activity,
							"media_appKey"), DownloadDao
							.getStringPref(ad.activity, "media_uuid"), ad.mediaInfo
							.getAdId(), ad.mediaInfo.getExtra(), ad.mediaInfo
							.getIconUrl(), 4, 1, 9999, 1, DownloadDao
							.getStringPref(ad.activity, "media_initBackData"),
							ad.mediaInfo.getName(), ad.mediaInfo.getCategory(), ad.mediaInfo
									.getType(), ad.mediaInfo.getImageUrl(),
							ad.mediaInfo.getLandingUrl()));
		}
	}

	/**
	 * Does nothing; closePage and closeDownload tell the host's listener directly.
	 */
	@Override
	public void onMediaDismiss(String reason) {
	}

	@Override
	public void onMediaPageClick() {
		if (this.listener != null) this.listener.onMediaPageClick();
		if (activity != null) {
			MediaHelper.reportEvent(
					activity,
					new AdEventEntity(DownloadDao.getStringPref(activity,
							"media_appKey"), DownloadDao
							.getStringPref(activity, "media_uuid"), mediaInfo
							.getAdId(), mediaInfo.getExtra(), mediaInfo
							.getIconUrl(), 5, 1, 9999, 1, DownloadDao
							.getStringPref(activity, "media_initBackData"),
							mediaInfo.getName(), mediaInfo.getCategory(), mediaInfo
									.getType(), mediaInfo.getImageUrl(),
							mediaInfo.getLandingUrl()));
		}
	}

	@Override
	public void onMediaDownload() {
		if (this.listener != null) this.listener.onMediaDownload();
	}

	/**
	 * Tells the host "download close" and reports event code 9. Unlike closePage, it does not
	 * cancel the dialog or delete the file.
	 */
	static void closeDownload(MediaAD ad) {
		if (ad.listener != null) ad.listener.onMediaDismiss("download close");
		if (ad.activity != null) {
			MediaHelper.reportEvent(
					ad.activity,
					new AdEventEntity(DownloadDao.getStringPref(ad.activity,
							"media_appKey"), DownloadDao
							.getStringPref(ad.activity, "media_uuid"), ad.mediaInfo
							.getAdId(), ad.mediaInfo.getExtra(), ad.mediaInfo
							.getIconUrl(), 9, 1, 9999, 1, DownloadDao
							.getStringPref(ad.activity, "media_initBackData"),
							ad.mediaInfo.getName(), ad.mediaInfo.getCategory(), ad.mediaInfo
									.getType(), ad.mediaInfo.getImageUrl(),
							ad.mediaInfo.getLandingUrl()));
		}
	}

	@Override
	public void onMediaReward(String orderId, String rewardCt, String rewardName) {
		Logger.i("MediaAD", "[奖励]:doderId="+orderId+" rewardCt="+rewardCt+" rewardName="+rewardName);
		if (this.listener != null) this.listener.onMediaReward(orderId, rewardCt, rewardName);
	}

	/**
	 * A two-method callback for a finished path and an integer progress value.
	 */
	public interface MediaCallback {
		public void onMessage(String path);
		public void onProgress(int progress);
	}

	/**
	 * Tracks each page load with two flags that reset on start. A 10-second timeout stops a slow
	 * load, and a finished load below 100% is checked again after a second until it reaches 100%
	 * or times out.
	 */
	final class MediaWebViewClient extends WebViewClient {
		private MediaAD owner;
		
		private boolean reportedLoaded;
		private boolean timedOut;
		private MediaWebViewClient() {
			super();
			this.owner = MediaAD.this;
		}
		
		@Override
		public final void onPageStarted(WebView webView, String url,
				Bitmap favicon) {
			this.reportedLoaded = false;
			this.timedOut = false;
			// Each page start posts its own 10000 ms timeout task.
			MediaAD.this.handler.postDelayed(new TimeoutTask(this, webView), 10000L);
			super.onPageStarted(webView, url, favicon);
		}
		
		@Override
		public final void onPageFinished(WebView webView, String url) {
			// Once the load has timed out, later finish events are ignored, so a timed-out page
			// never sets pageLoaded.
			if (!this.timedOut) {
				int progress = webView.getProgress();
				Logger.d("MediaAD",
						"视频落地页进度=" + progress + "%");
				// For example, a progress of 80 posts PageFinishedTask to check again in 1000 ms,
				// while 100 sets pageLoaded and tries the landing report just once per load.
				if (progress >= 100 && !this.reportedLoaded) {
					this.reportedLoaded = true;
					owner.pageLoaded = true;
					MediaAD.reportLandingLoaded(owner);
				} else {
					MediaAD.this.handler.postDelayed(new PageFinishedTask(this, webView, url), 1000);
				}

			}
		}
		
		@Override
		public final boolean shouldOverrideUrlLoading(
				WebView webView, String url) {
			if (!owner.destroyed && owner.mediaInfo != null && owner.activity != null) {
				owner.onMediaPageClick();
				switch(owner.mediaInfo.getClickType()) {
					case 1:
					case 3: {
						Uri uri = Uri.parse(owner.mediaInfo.getClickUrl());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						PackageManager pm = owner.activity.getPackageManager();
						// The list of matching activities is only logged; the outcome depends on
						// whether startActivity throws.
						List<ResolveInfo> browsers = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
						Logger.d("MediaAD", "\u603b\u5171\u6709" + browsers.size() + "\u4e2a\u6253\u6d4f\u89c8\u5668\u53ef\u4ee5\u6253\u5f00 ");
						try {
							owner.activity.startActivity(intent);
						}catch(Exception ex){
							Logger.d("MediaAD", "无法找到系统浏览器，使用内置浏览器");
							AppDownloadInfo.open(owner.activity, owner.mediaInfo, null);
						}
						break;
					}
					case 2:
						AppDownloadInfo.open(owner.activity, owner.mediaInfo, null);
						break;
					default:
						break;
				}
			}
			return true;
		}
		
		/**
		 * Does nothing once the page has reported loaded. Otherwise it marks the load as timed
		 * out, so later finish events are ignored, and stops loading.
		 */
		public final void stopOnTimeout(WebView webView) {
			if (!this.reportedLoaded) {
				this.timedOut = true;
				webView.stopLoading();
				Logger.d("MediaAD", "插屏加载超时");
			}
		}
		
	}
	
	/**
	 * Reads the orderId, rewardCt and rewardName string extras from the permission-protected
	 * broadcast and passes them to onMediaReward.
	 */
	class RewardReceiver extends BroadcastReceiver {
		private MediaAD owner;
		private RewardReceiver() {
			super();
			this.owner = MediaAD.this;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			String orderId = intent.getStringExtra("orderId");
			String rewardCt = intent.getStringExtra("rewardCt");
			String rewardName = intent.getStringExtra("rewardName");
			owner.onMediaReward(orderId, rewardCt, rewardName);
		}
    }
}
