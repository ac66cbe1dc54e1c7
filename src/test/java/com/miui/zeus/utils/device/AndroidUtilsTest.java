package com.miui.zeus.utils.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void packagesArchivesAndSpace() throws Exception {
        // A wrapper resolves to the application context; null gives null.
        assertSame(app, AndroidUtils.getAppContext(new ContextWrapper(app)));
        assertNull(AndroidUtils.getAppContext(null));
        install("com.other.app", 7, true);
        install("com.off.app", 3, false);
        assertEquals(7, AndroidUtils.getVersionCode(app, "com.other.app"));
        // -2 marks an installed but disabled app, -1 one that is not installed.
        assertEquals(-2, AndroidUtils.getVersionCode(app, "com.off.app"));
        assertEquals(-1, AndroidUtils.getVersionCode(app, "com.missing.app"));
        assertEquals(app.getPackageManager().getPackageInfo("com.brisato", 0).versionCode, AndroidUtils.getSelfVersionCode(app));

        // the app's own resource package, as aapt built it: a real archive, unsigned
        Properties config = new Properties();
        // The test config names the resource archive built for the app, which gives a real file to
        // parse.
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        String apk = config.getProperty("android_resource_apk");
        assertEquals("com.brisato", AndroidUtils.getArchivePackageName(app, apk));
        assertEquals("1.0", AndroidUtils.getArchiveVersionName(app, apk));
        // A missing file and a null path both give null.
        assertNull(AndroidUtils.getArchivePackageName(app, "/no/such.apk"));
        assertNull(AndroidUtils.getArchivePackageName(app, null));
        PackageInfo signed = new PackageInfo();
        signed.packageName = "com.signed.app";
        signed.versionName = "2.1";
        signed.signatures = new Signature[] {new Signature("0102")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo("/sdcard/signed.apk", signed);
        assertEquals("2.1", AndroidUtils.getArchiveVersionName(app, "/sdcard/signed.apk"));
        // Signatures come back as registered, with the same hex chars.
        assertEquals("0102", AndroidUtils.getArchiveSignatures(app, "/sdcard/signed.apk")[0].toCharsString());

        File file = new File(app.getCacheDir(), "blob");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[3000]);
        out.close();
        // Integer division truncates: 3000 / 1024 is 2.93, giving 2 KB.
        assertEquals(2, AndroidUtils.getFileSizeKb(file));
        assertEquals(0, AndroidUtils.getFileSizeKb(null));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 40);
        // 40 available blocks of 4096 bytes, in KB: 40 * 4096 / 1024 = 160.
        assertEquals(40 * 4096 / 1024, AndroidUtils.getAvailableDataSpace());
    }

    private void install(String packageName, int versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void threadsForegroundProcessAndProvisioning() throws Exception {
        assertTrue(AndroidUtils.isMainThread());
        try {
            // On the main thread the check throws; on a worker it returns quietly.
            AndroidUtils.checkNotMainThread();
            fail();
        } catch (RuntimeException expected) {
        }
        final AtomicBoolean worker = new AtomicBoolean();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                AndroidUtils.checkNotMainThread();
                worker.set(!AndroidUtils.isMainThread());
            }
        });
        thread.start();
        // If the worker threw or never ran, the flag stays false and the assert fails.
        thread.join(5000);
        assertTrue(worker.get());

        // no usage stats: the running tasks tell
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertTrue(AndroidUtils.isForeground(app, "com.other.app"));
        assertFalse(AndroidUtils.isSelfForeground(app));
        // usage stats: the most recently used one
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, stats("com.other.app", 1000));
        // With usage stats the latest lastTimeUsed wins: com.brisato at 2000 beats com.other.app
        // at 1000.
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, stats("com.brisato", 2000));
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, stats("com.old.app", 500));
        assertTrue(AndroidUtils.isSelfForeground(app));
        assertFalse(AndroidUtils.isForeground(app, "com.other.app"));

        assertEquals("com.brisato", AndroidUtils.getCurrentProcessName(app));
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.brisato:ads", android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(other));
        // A process entry at this pid overrides the package name as the process name.
        assertEquals("com.brisato:ads", AndroidUtils.getCurrentProcessName(app));

        // An unset device_provisioned reads as false, 1 as true.
        assertFalse(AndroidUtils.isDeviceProvisioned(app));
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
        assertTrue(AndroidUtils.isDeviceProvisioned(app));
    }

    private static android.app.usage.UsageStats stats(String packageName, long lastUsed) {
        return UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(0)
                .setLastTimeStamp(Long.MAX_VALUE / 2).setLastTimeUsed(lastUsed).build();
    }

    @Test
    public void hashedIdsAreKeptInPrefs() {
        // The IMEI is read only with READ_PHONE_STATE granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        assertEquals("6166365e8c184c5de7c88b4932a77978274c9470", AndroidUtils.getHashedImei(app));
        // The returned value is a 40-char hex digest, while the raw IMEI is kept in "_m_rec" under
        // "imei".
        assertEquals("861234567890123", app.getSharedPreferences("_m_rec", Context.MODE_PRIVATE).getString("imei", null));

        app.getSharedPreferences("_m_rec", Context.MODE_PRIVATE).edit().putString("wlan_mac", "kept-hash").commit();
        // A stored "wlan_mac" value is returned as it stands, without being recomputed.
        assertEquals("kept-hash", AndroidUtils.getHashedMac(app));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", AndroidUtils.getAndroidId(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        // A null Android ID gives "" rather than null.
        assertEquals("", AndroidUtils.getAndroidId(app));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void romLocaleAndScreen() {
        assertEquals("android", AndroidUtils.getRomType());
        assertEquals("UNKNOWN", AndroidUtils.getMiuiVersionName());
        // Without ROM properties the defaults are "android" and "UNKNOWN"; setting the
        // version-code property changes the ROM type.
        ShadowSystemProperties.override("ro.miui.ui.version.code", "14");
        assertEquals("xiaomi", AndroidUtils.getRomType());
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V140");
        assertEquals("V140", AndroidUtils.getMiuiVersionName());
        assertEquals("15", AndroidUtils.getOsVersion(app));

        Locale.setDefault(Locale.FRANCE);
        assertEquals("fr_FR", AndroidUtils.getLocale());
        assertEquals("fr", AndroidUtils.getLanguage());
        assertEquals("FR", AndroidUtils.getRegion());
        assertEquals("", AndroidUtils.getCarrierName());
        // Once set, these system properties override the Locale for language and region.
        ShadowSystemProperties.override("persist.sys.language", "zh");
        ShadowSystemProperties.override("ro.miui.region", "IN");
        ShadowSystemProperties.override("ro.carrier.name", "CMCC");
        assertEquals("zh", AndroidUtils.getLanguage());
        assertEquals("IN", AndroidUtils.getRegion());
        assertEquals("CMCC", AndroidUtils.getCarrierName());

        // xhdpi is density 2.0: 360dp * 2 = 720 px short side, 640dp * 2 = 1280 px long side.
        assertEquals(2.0f, AndroidUtils.getDeviceDensity(app), 0f);
        assertEquals(720, AndroidUtils.getScreenShortSide(app));
        assertEquals(1280, AndroidUtils.getScreenLongSide(app));
        // the app has no generated BuildConfig
        assertFalse(AndroidUtils.isDebugBuild());
    }
}
