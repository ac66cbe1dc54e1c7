package com.galrovel.android.sdk.zplayad.media.ads.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galrovel.android.sdk.zplayad.media.GalrovelAD;
import com.galrovel.android.sdk.zplayad.media.download.DownloadDao;
import com.galrovel.android.sdk.zplayad.media.module.service.ADEventReport;

import adserver.StandInAdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The host runs the services the code started (Robolectric only records them). */
	void runServices() throws InterruptedException {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (intent.getComponent().getClassName().equals(ADEventReport.class.getName())) {
				final int before = server.received(BASE + "evReport").size();
				Robolectric.buildService(ADEventReport.class, intent).create().startCommand(0, 1);
				waitFor(() -> server.received(BASE + "evReport").size() > before);
			}
		}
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

	static String ad(String video, int clickType) {
		return "{\"data\":{\"adId\":\"req-1\",\"extra\":\"ad-1\",\"name\":\"rbd-1\",\"iconUrl\":\"m-1\","
				+ "\"description\":\"" + video + "\",\"duration\":" + clickType + ",\"appLabel\":\"http://click.example/a\","
				+ "\"paidAppKey\":\"http://landing.example/\",\"categoryName\":\"\",\"type\":\"\",\"imageUrl\":\"\"}}";
	}

	MediaAD requested(String answer) throws InterruptedException {
		server.answer(BASE + "evRequest", answer);
		MediaAD ad = new MediaAD(activity, "place-1", listener);
		ad.requestMedia();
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
		assertEquals("", DownloadDao.getStringPref(activity, "media_uuid"));
	}

	@Test
	public void requestFillsTheMediaInfo() throws Exception {
		init();
		MediaAD ad = requested(ad("http://video.example/v.mp4", 1));
		assertEquals("[request place-1]", events.toString());
		assertTrue(ad.isReady());
		assertEquals("http://video.example/v.mp4", ad.mediaInfo.getDescription());
		assertEquals("http://landing.example/", ad.mediaInfo.getLandingUrl());
		assertEquals(1, ad.mediaInfo.getDuration());
		String sent = server.received(BASE + "evRequest").get(0);
		assertTrue(sent, sent.contains("appKey=key-1&uuid=u-1&initBackData=ib-1&adLocationID=place-1"));
	}

	@Test
	public void withoutUuidTheAdInitsFirst() throws Exception {
		server.answer(BASE + "init", "{\"data\":{\"uuid\":\"u-2\",\"initBackData\":\"ib-2\"}}");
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
		activity.getSharedPreferences("Z_AD_MEDIA_CONFIG", 0).edit()
				.putLong("mediawaketime", System.currentTimeMillis() + 60000).commit();
		MediaAD ad = new MediaAD(activity, "place-1", listener);
		ad.requestMedia();
		assertEquals("[failed 睡眠]", events.toString());
		assertTrue(server.received(BASE + "evRequest").isEmpty());
	}
}
