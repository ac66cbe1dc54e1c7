package com.galrovel.android.sdk.zplayad.module.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;

import com.brisato.example.ZplayJob;
import com.galrovel.android.sdk.zplayad.ZplayTestBase;
import com.galrovel.android.sdk.zplayad.core.db.AdDatabaseHelper;
import com.galrovel.android.sdk.zplayad.core.download.DownloadRecord;
import com.galrovel.android.sdk.zplayad.storage.AdStore;
import com.galrovel.android.sdk.zplayad.ui.AdUiUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadInstallTest extends ZplayTestBase {

    @Before
    public void freshDatabase() {
        // Both singletons are cleared so that each test opens a fresh database instead of keeping
        // rows and context from an earlier test.
        ReflectionHelpers.setStaticField(AdStore.class, "mInstance", null);
        ReflectionHelpers.setStaticField(AdDatabaseHelper.class, "mInstance", null);
    }

    @Test
    public void inAppBrowserDownloadIsRecordedInstalledAndActivated() throws Exception {
        AdUiUtils ad = new AdUiUtils();
        ad.setRequestId("req-9");
        ad.setAdId("ad-9");
        ad.setRequestBackData("rbd-9");
        ad.setClickUrl("http://ads.example/landing");
        DownloadRecord.openInAppBrowser(activity, ad, null);
        assertEquals("http://ads.example/landing", shadowOf(ZplayJob.browser()).getLastLoadedUrl());
        shadowOf(ZplayJob.browser()).getDownloadListener().onDownloadStart("http://ads.example/skyrun.apk", "", "", "application/vnd.android.package-archive", 1);
        // The record carries the ad's ids, copied when the download starts.
        DownloadRecord record = AdStore.getInstance(activity).queryDownload("downloadid", "0");
        assertEquals("req-9 ad-9 rbd-9 http://ads.example/skyrun.apk", record.getRequestId() + " " + record.getAdId() + " "
                + record.getRequestBackData() + " " + record.getResUrl());

        File apk = ZplayJob.finishDownload("com.example.skyrun");
        record = AdStore.getInstance(activity).queryDownload("packagename", "com.example.skyrun");
        // A finished download stores its save path with status 2.
        assertEquals(apk.getAbsolutePath() + " 2", record.getSavePath() + " " + record.getStatus());
        // a record read back, changed and saved keeps its package name
        record.setStatus(3);
        AdStore.getInstance(activity).updateDownload(record);
        assertEquals(3, AdStore.getInstance(activity).queryDownload("packagename", "com.example.skyrun").getStatus());
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk) + " application/vnd.android.package-archive", installer.getData() + " " + installer.getType());

        ZplayJob.installApp("com.example.skyrun");
        // Installing the package deletes the apk, removes its record and launches the app.
        assertFalse(apk.exists());
        assertNull(AdStore.getInstance(activity).queryDownload("packagename", "com.example.skyrun"));
        assertEquals("com.example.skyrun", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());
        List<JSONObject> reports = reports();
        // Sorted reports: type 4 for the finished download, then type 5 for the install, both with
        // the ad's ids.
        assertEquals("4 req-9 ad-9 rbd-9", fields(reports.get(0), "type", "requestId", "adId", "requestBackData"));
        assertEquals("5 req-9 ad-9 rbd-9", fields(reports.get(1), "type", "requestId", "adId", "requestBackData"));
    }

    @Test
    public void otherDownloadsAndPackagesAreIgnored() throws Exception {
        // A download id and a package that no record knows start nothing and are not reported.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L));
        ZplayJob.installApp("com.example.other");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(reports().isEmpty());
    }
}
