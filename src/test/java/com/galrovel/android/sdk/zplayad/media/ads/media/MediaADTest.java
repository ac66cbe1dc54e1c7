package com.galrovel.android.sdk.zplayad.media.ads.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galrovel.android.sdk.zplayad.media.GalrovelAD;
import com.galrovel.android.sdk.zplayad.media.common.model.AppDownloadInfo;
import com.galrovel.android.sdk.zplayad.media.download.DownloadDao;
import com.galrovel.android.sdk.zplayad.media.module.service.ADEventReport;

import adserver.StandInAdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MediaADTest {
	static final String BASE = "/ad/ssp/1.0/";
	StandInAdServer server;
	Activity activity;
	final List<String> events = new ArrayList<String>();

	final MediaADListener listener = new MediaADListener() {
		public void onMediaRequest(String id) { events.add("request " + id); }
		public void onMediaRequestFailed(String msg) { events.add("failed " + msg); }
		public void onMediaPlay() { events.add("play"); }
		public void onMediaDismiss(String why) { events.add("dismiss " + why); }
		public void onMediaPageClick() { events.add("click"); }
		public void onMediaDownload() { events.add("download"); }
		public void onMediaReward(String orderId, String ct, String name) { events.add("reward " + orderId + " " + ct + " " + name); }
	};

	@Before
	public void setUp() {
		server = StandInAdServer.get();
		server.reset();
		System.setProperty("zplayad.baseUrl", server.url() + BASE);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Polls up to 500 times with a 10 ms sleep (about five seconds), idling the main looper each
	 * round so posted callbacks run; the last idle and check fail with "timed out".
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The host runs the services the code started (Robolectric only records them). */
	void runServices() throws Exception {
		Intent intent;
		// Robolectric only records started services; this loop creates each one and gives it one
		// start command, and it re-reads the queue, so services started during another service's
		// run are also run.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// Counted before the run, so the wait below is for this service's own post.
			final int before = server.received(BASE + "evReport").size();
			Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
					.create().startCommand(0, 1);
			// Only ADEventReport posts to evReport; other services are not waited for.
			if (intent.getComponent().getClassName().equals(ADEventReport.class.getName())) {
				waitFor(() -> server.received(BASE + "evReport").size() > before);
			}
		}
		// Lets work from background threads post to the main looper before the final idle.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void init() throws InterruptedException {
		server.answer(BASE + "init", "{\"data\":{\"uuid\":\"u-1\",\"initBackData\":\"ib-1\"}}");
		final List<Boolean> result = new ArrayList<Boolean>();
		GalrovelAD.init(activity, "key-1", ok -> result.add(ok));
		waitFor(() -> !result.isEmpty());
		assertTrue(result.get(0));
	}

	/**
	 * Field names differ from what the ad reads: description holds the video URL, duration the
	 * click type, appLabel the click URL, paidAppKey the landing URL, and categoryName the
	 * start-tracking URL; adId, extra and name come back in reports as requestId, adId and
	 * requestBackData.
	 */
	static String ad(String video, int clickType) {
		return "{\"data\":{\"adId\":\"req-1\",\"extra\":\"ad-1\",\"name\":\"rbd-1\",\"iconUrl\":\"m-1\","
				+ "\"description\":\"" + video + "\",\"duration\":" + clickType + ",\"appLabel\":\"http://click.example/a\","
				+ "\"paidAppKey\":\"http://landing.example/\",\"categoryName\":\"\",\"type\":\"\",\"imageUrl\":\"\"}}";
	}

	MediaAD requested(String answer) throws InterruptedException {
		server.answer(BASE + "evRequest", answer);
		MediaAD ad = new MediaAD(activity, "place-1", listener);
		ad.requestMedia();
		// Waits for the first event, so events must be empty before this call.
		waitFor(() -> !events.isEmpty());
		return ad;
	}

	@Test
	public void initStoresTheServersAnswer() throws Exception {
		init();
		assertEquals("key-1", DownloadDao.getStringPref(activity, "media_appKey"));
		assertEquals("u-1", DownloadDao.getStringPref(activity, "media_uuid"));
		assertEquals("ib-1", DownloadDao.getStringPref(activity, "media_initBackData"));
		assertTrue(server.received(BASE + "init").get(0).contains("appKey=key-1"));
	}

	@Test
	public void failedInitAnswersFalseAndStoresNothing() throws Exception {
		final List<Boolean> result = new ArrayList<Boolean>();
		GalrovelAD.init(activity, "key-1", ok -> result.add(ok));
		waitFor(() -> !result.isEmpty());
		assertFalse(result.get(0));
		// No init answer is set, so init fails and the uuid preference keeps its empty default.
		assertEquals("", DownloadDao.getStringPref(activity, "media_uuid"));
	}

	@Test
	public void requestFillsTheMediaInfo() throws Exception {
		init();
		MediaAD ad = requested(ad("http://video.example/v.mp4", 1));
		assertEquals("[request place-1]", events.toString());
		assertTrue(ad.isReady());
		assertEquals("http://video.example/v.mp4", ad.mediaInfo.getVideoUrl());
		assertEquals("http://landing.example/", ad.mediaInfo.getLandingUrl());
		assertEquals(1, ad.mediaInfo.getClickType());
		String sent = server.received(BASE + "evRequest").get(0);
		assertTrue(sent, sent.contains("appKey=key-1&uuid=u-1&initBackData=ib-1&adLocationID=place-1"));
	}

	@Test
	public void withoutUuidTheAdInitsFirst() throws Exception {
		server.answer(BASE + "init", "{\"data\":{\"uuid\":\"u-2\",\"initBackData\":\"ib-2\"}}");
		// Only the constructor runs here: with no stored uuid, it starts init itself.
		new MediaAD(activity, "place-1", listener);
		waitFor(() -> "u-2".equals(DownloadDao.getStringPref(activity, "media_uuid")));
	}

	@Test
	public void noAdOrNoAnswerFails() throws Exception {
		init();
		MediaAD ad = requested("{\"data\":\"\"}");
		assertEquals("[failed 无广告]", events.toString());
		assertFalse(ad.isReady());
		events.clear();
		requested(null);
		assertEquals("[failed 网络错误]", events.toString());
	}

	@Test
	public void whileAsleepTheRequestFails() throws Exception {
		init();
		// A wake time one minute ahead makes the request fail at once, before any network call;
		// that is why no wait follows.
		activity.getSharedPreferences("Z_AD_MEDIA_CONFIG", 0).edit()
				.putLong("mediawaketime", System.currentTimeMillis() + 60000).commit();
		MediaAD ad = new MediaAD(activity, "place-1", listener);
		ad.requestMedia();
		// The failure is heard synchronously, inside requestMedia.
		assertEquals("[failed 睡眠]", events.toString());
		assertTrue(server.received(BASE + "evRequest").isEmpty());
	}

	/** The host plays the landing page (Robolectric loads none): it finishes with progress 100. */
	void pageLoaded(MediaAD ad) {
		WebView page = new WebView(activity) {
			@Override
			public int getProgress() {
				return 100;
			}
		};
		String url = shadowOf(ad.webView).getLastLoadedUrl();
		shadowOf(ad.webView).getWebViewClient().onPageStarted(page, url, null);
		shadowOf(ad.webView).getWebViewClient().onPageFinished(page, url);
	}

	/** How many event reports of this type the server got. */
	int reported(int type) {
		int n = 0;
		for (String sent : server.received(BASE + "evReport")) {
			// The type is matched between '&' delimiters so that, for example, type 1 does not
			// count type 10; this relies on type never being the first or last parameter.
			n += sent.contains("&type=" + type + "&") ? 1 : 0;
		}
		return n;
	}

	MediaAD shown(int clickType) throws Exception {
		init();
		server.answer("/media/v.mp4", new byte[50000]);
		server.answer(BASE + "evReport", "{\"data\":\"\"}");
		server.answer("/track/start", "ok");
		server.answer("/landing", "<html>landing</html>");
		// Every source gets a 2000 ms duration, so the countdown reads "2s" and playback ends
		// after 2000 ms of idle time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		// Points the landing page and the start-tracking URL at the server so their loads can be
		// counted.
		MediaAD ad = requested(ad(server.url() + "/media/v.mp4", clickType).replace("http://landing.example/", server.url() + "/landing?l=1")
				.replace("\"categoryName\":\"\"", "\"categoryName\":\"" + server.url() + "/track/start?a=1\""));
		ad.showMedia();
		// The dialog opens at once, while the video still downloads.
		assertTrue(ad.dialog.isShowing());
		return ad;
	}

	@Test
	public void showDownloadsPlaysShowsTheLandingPageAndRewards() throws Exception {
		MediaAD ad = shown(1);
		waitFor(() -> ad.loadComplete);
		assertEquals("100%", ad.progressText.getText().toString());
		File video = new File(ad.mediaInfo.getFilePath());
		assertTrue(video.exists());
		// Playback only starts after the download completes.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MediaAD.Status.STATUS_PLAYING, ad.status);
		assertTrue(ad.player.isPlaying());
		assertEquals("2s", ad.countdownText.getText().toString());
		assertEquals(View.VISIBLE, ad.voiceButton.getVisibility());
		ad.voiceButton.performClick();
		// The voice button mutes the player.
		assertEquals(0f, shadowOf(ad.player).getLeftVolume(), 0f);
		View videoFrame = ad.playerContainer.getChildAt(0);
		// Each tap on the video frame toggles the voice button.
		videoFrame.performClick();
		assertEquals(View.GONE, ad.voiceButton.getVisibility());
		videoFrame.performClick();
		assertEquals(View.VISIBLE, ad.voiceButton.getVisibility());
		ad.pause();
		assertFalse(ad.player.isPlaying());
		ad.resume();
		assertTrue(ad.player.isPlaying());
		runServices();
		assertTrue(server.received(BASE + "evReport").get(0).startsWith("appKey=key-1&uuid=u-1&requestId=req-1&adId=ad-1&type=0&screenStatus=1"
				+ "&dispTime=9999&dispStatus=1&initBackData=ib-1&requestBackData=rbd-1"));
		waitFor(() -> server.received("/track/start").size() == 1);
		// The start-tracking URL is fetched once and carries its own query.
		assertEquals("a=1", server.received("/track/start").get(0));

		// Playing to the end hides the player and loads the landing page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(MediaAD.Status.STATUS_PLAYCOMPLETE, ad.status);
		assertEquals(View.GONE, ad.playerContainer.getVisibility());
		assertEquals(server.url() + "/landing?l=1", shadowOf(ad.webView).getLastLoadedUrl());
		runServices();
		assertEquals(1, reported(1));
		pageLoaded(ad);
		assertTrue(ad.pageLoaded);
		// A loaded landing page alone sends no type-4 report; it follows when the timer is done.
		assertEquals(0, reported(4));

		// The reward comes from the answer to the type-4 report, so this answer must be set before
		// the timer fires.
		server.answer(BASE + "evReport", "{\"data\":{\"orderId\":\"o-1\",\"rewardCt\":\"10\",\"rewardName\":\"coins\"}}");
		waitFor(() -> ad.timerDone);
		runServices();
		assertEquals(1, reported(4));
		// Cleared so that no later report can produce a second reward.
		server.answer(BASE + "evReport", "{\"data\":\"null\"}");
		assertEquals("[request place-1, download, play, reward o-1 10 coins]", events.toString());

		ViewGroup page = (ViewGroup) ad.rootLayout.getChildAt(0);
		// Child 2 of the landing page replays the video, which is reported as type 2.
		page.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, ad.playerContainer.getVisibility());
		assertTrue(ad.player.isPlaying());
		runServices();
		assertEquals(1, reported(2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		runServices();
		assertEquals(2, reported(1));
		pageLoaded(ad);
		runServices();
		// A second landing after the replay sends no further type-4 report.
		assertEquals(1, reported(4));

		// Child 1 closes the page; closing deletes the downloaded video.
		page.getChildAt(1).performClick();
		assertFalse(ad.dialog.isShowing());
		assertFalse(video.exists());
		runServices();
		assertTrue(reported(3) == 1);
		assertEquals("[request place-1, download, play, reward o-1 10 coins, dismiss page close]", events.toString());
		ad.destroy();
		// destroy unregisters the reward receiver.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(w -> w.getBroadcastReceiver() instanceof MediaAD.RewardReceiver));
	}

	@Test
	public void aRewardBroadcastFromAnotherAppIsNoReward() throws Exception {
		init();
		new MediaAD(activity, "place-1", listener);
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(activity.getPackageManager()).installPackage(other);
		// A reward broadcast sent from another package's context must raise no listener event.
		activity.createPackageContext("com.example.other", 0).sendBroadcast(new Intent("com.galrovel.android.action.REWARD")
				.putExtra("orderId", "o-9").putExtra("rewardCt", "99").putExtra("rewardName", "coins"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.isEmpty());
	}

	@Test
	public void aPlaybackErrorEndsTheVideoOnTheLandingPage() throws Exception {
		MediaAD ad = shown(1);
		waitFor(() -> ad.status == MediaAD.Status.STATUS_PLAYING);
		// A playback error ends on the landing page, just as a finished video does.
		shadowOf(ad.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(View.GONE, ad.playerContainer.getVisibility());
		assertEquals(server.url() + "/landing?l=1", shadowOf(ad.webView).getLastLoadedUrl());
	}

	@Test
	public void closingWhileDownloadingReportsAndDropsTheVideo() throws Exception {
		MediaAD ad = shown(1);
		// Closing during the download reports type 9; the download still finishes later, but
		// loadComplete stays false and the file is deleted.
		ad.loadingLayout.getChildAt(1).performClick();
		assertFalse(ad.dialog.isShowing());
		assertTrue(events.contains("dismiss download close"));
		runServices();
		assertTrue(reported(9) == 1);
		waitFor(() -> ad.mediaInfo.getFilePath() != null);
		assertFalse(ad.loadComplete);
		assertFalse(new File(ad.mediaInfo.getFilePath()).exists());
	}

	@Test
	public void aClickOnTheLandingPageReportsAndOpensTheSystemBrowser() throws Exception {
		MediaAD ad = shown(1);
		// With click type 1, the system browser opens the ad's click URL, not the URL that was
		// clicked; the landing page still loads only once.
		shadowOf(ad.webView).getWebViewClient().shouldOverrideUrlLoading(ad.webView, "http://landing.example/go");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://click.example/a", intent.getDataString());
		runServices();
		assertTrue(reported(5) == 1);
		waitFor(() -> server.received("/landing").size() == 1);
	}

	@Test
	public void aDownloadFromTheInAppBrowserInstallsAndLaunches() throws Exception {
		MediaAD ad = shown(2);
		// With click type 2, the click opens the in-app browser in a dialog.
		shadowOf(ad.webView).getWebViewClient().shouldOverrideUrlLoading(ad.webView, "http://landing.example/go");
		WebView browser = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://click.example/a", shadowOf(browser).getLastLoadedUrl());
		shadowOf(browser).getDownloadListener().onDownloadStart("http://click.example/game.apk", "", "", "", 100);
		// A download started from the in-app browser is stored with id 1 and the ad's request id.
		AppDownloadInfo row = DownloadDao.getInstance(activity).queryDownload("id", "1");
		assertEquals("req-1", row.getRequestId());
		// the system downloads the file and it is an apk of com.example.game
		long id = Long.parseLong(row.getDownloadId());
		DownloadManager dm = (DownloadManager) activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = shadowOf(dm).getRequest(id);
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		File apk = new File(shadowOf(request).getDestination().getPath());
		Files.write(apk.toPath(), new byte[100]);
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.game";
		shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
		Intent installer = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		ResolveInfo resolve = new ResolveInfo();
		resolve.activityInfo = new ActivityInfo();
		resolve.activityInfo.packageName = "com.android.packageinstaller";
		resolve.activityInfo.name = "InstallStart";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(installer, resolve);

		// The completion broadcast stores the save path and package, starts the installer and
		// reports type 7.
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		row = DownloadDao.getInstance(activity).queryDownload("downloadid", String.valueOf(id));
		assertEquals(apk.getPath(), row.getSavePath());
		assertEquals("com.example.game", row.getPackageName());
		assertEquals(Uri.fromFile(apk), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
		runServices();
		assertEquals(1, reported(7));

		// the game is installed; Robolectric keeps no data scheme in manifest filters, so the host hands
		// PACKAGE_ADDED to the receivers the manifest registered for it
		ResolveInfo game = new ResolveInfo();
		game.activityInfo = new ActivityInfo();
		game.activityInfo.packageName = "com.example.game";
		game.activityInfo.name = "com.example.game.Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), game);
		shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_ADDED)).forEach(w -> w.getBroadcastReceiver()
				.onReceive(activity, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"))));
		// The install reports type 8, deletes the apk, removes the download row and launches the
		// game.
		runServices();
		assertEquals(1, reported(8));
		assertFalse(apk.exists());
		assertNull(DownloadDao.getInstance(activity).queryDownload("packagename", "com.example.game"));
		assertEquals("com.example.game", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
	}
}
