/*
 * Static helpers that read device and app facts from system services, the package manager, system
 * properties and the filesystem; many of them catch exceptions and return a fallback such as null,
 * -1, "" or false. The IMEI, the hashed Wi-Fi MAC and the screen sides are kept in volatile static
 * fields after the first lookup. The two identifiers are also written to a lazily created
 * PrefsStore, so later processes can read them back without querying the hardware. Archive lookups
 * all go through getPackageArchiveInfo, and version lookups go through getPackageInfo. Foreground
 * checks try usage stats first and fall back to the running-task list.
 */
package com.miui.zeus.utils.device;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.miui.zeus.logging.Logger;
import com.miui.zeus.utils.GlobalConfig;
import com.miui.zeus.utils.Hashes;
import com.miui.zeus.utils.PrefsStore;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public final class AndroidUtils {
    /**
     * Raw device ID cached after the first successful lookup; while it is null or empty, each call
     * to getImei tries the lookup again.
     */
    private static volatile String imei;
    /**
     * Holds only the hash of the MAC, never the raw address; while it is empty, getHashedMac tries
     * the lookup again.
     */
    private static volatile String hashedMac;
    /**
     * Zero means not measured yet; once set, the value is never recomputed for the life of the
     * process.
     */
    private static volatile int screenLongSide;
    private static volatile int screenShortSide;
    /**
     * Created on first use by getPrefs; shared by the IMEI and MAC caches.
     */
    private static volatile PrefsStore prefs;

    private AndroidUtils() {

    }

    /**
     * Returns the application context when one exists; otherwise it returns the argument
     * unchanged, including null.
     */
    public static Context getAppContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        return context;
    }

    /**
     * Any failure, such as an unknown package, yields null instead of an exception, so callers
     * must check for null.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception ignored) {
        }
        return info;
    }


    /**
     * Integer division truncates: a 1500-byte file gives 1, and a file under 1024 bytes or a
     * missing file gives 0.
     */
    public static  long getFileSizeKb(File path) {
        long size = 0L;
        if (path != null) {
            size = path.length() / 1024L;
        }
        return size;
    }

    public static long getAvailableDataSpace() {
        return getAvailableSpaceKb(Environment.getDataDirectory());
    }

    /**
     * Free space is available blocks times block size, in KB: 1000 blocks of 4096 bytes gives
     * 1000*4096/1024 = 4000. The long blockSize makes the product a long.
     */
    private static long getAvailableSpaceKb(File path) {
        long availableSpace = 0L;
        if (path != null) {
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            availableSpace = stat.getAvailableBlocks() * blockSize / 1024;
        }
        return availableSpace;
    }

    public static int getSelfVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * Returns -1 when the package is not installed or cannot be read, and -2 when it is installed
     * but disabled; only an enabled package yields its real versionCode.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = -1;
        PackageInfo info = getPackageInfo(context, packageName, 0);
        if (info != null) {
            if (!info.applicationInfo.enabled) {
                return -2;
            }

            versionCode = info.versionCode;
        }
        return versionCode;
    }

    /**
     * Parses an APK file that is not installed; returns null when either argument is null or
     * parsing fails.
     */
    public static PackageInfo getPackageArchiveInfo(Context context, String archiveFilePath, int flags) {
        PackageInfo info = null;
        if ((context !=null) && (archiveFilePath != null)) {
            try {
                info = context.getPackageManager().getPackageArchiveInfo(archiveFilePath, flags);
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    public static String getArchivePackageName(Context context, String archiveFilePath) {
        String packageName = null;
        PackageInfo info = getPackageArchiveInfo(context, archiveFilePath, 0);
        if (info != null) {
            packageName = info.packageName;
        }
        return packageName;
    }

    public static String getArchiveVersionName(Context context, String archiveFilePath) {
        String versionName = null;
        PackageInfo info = getPackageArchiveInfo(context, archiveFilePath, 0);
        if (info != null) {
            versionName = info.versionName;
        }
        return versionName;
    }

    public static Signature[] getArchiveSignatures(Context context, String archiveFilePath) {
        Signature[] signs = null;
        // GET_SIGNATURES is needed for info.signatures to be filled in; the result is null when
        // the archive cannot be parsed.
        PackageInfo info = getPackageArchiveInfo(context, archiveFilePath, PackageManager.GET_SIGNATURES);
        if (info != null) {
            signs = info.signatures;
        }
        return signs;
    }

    /**
     * Guard to call at the start of blocking work; it throws a RuntimeException when the caller is
     * on the main looper thread.
     */
    public static void checkNotMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Should not run on main thread.");
        }
    }

    /**
     * Returns false for a null context, an empty package name or any exception. On Lollipop and
     * later it checks usage stats from the last minute. If that query returns nothing, or on older
     * versions, it checks the top running task instead.
     */
    public static boolean isForeground(Context context, String packageName) {
        boolean isInForeground = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    UsageStatsComparator comp = new UsageStatsComparator();
                    long currTimestamp = System.currentTimeMillis();

                    // The usage-stats service and queryUsageStats are reached by reflection; any
                    // lookup failure is caught below and gives false.
                    Class<?> clsUsageStatsManager = Class.forName("android.app.usage.UsageStatsManager");
                    Object usageStatsManager = context.getSystemService("usagestats");
                    // The query window runs from 60 000 ms (1000 * 60) before now up to now, so
                    // only apps used in the last minute appear.
                    Method methodQueryUsageStats = clsUsageStatsManager.getDeclaredMethod("queryUsageStats", int.class, long.class, long.class);
                    // INTERVAL_BEST selects the best fitting interval
                    List<UsageStats> list = (List<UsageStats>) methodQueryUsageStats.invoke(usageStatsManager, UsageStatsManager.INTERVAL_BEST, currTimestamp - 1000 * 60, currTimestamp);
                    if (list == null || list.size() == 0) {
                        Logger.warn("AndroidUtils", "Query usage data fail");
                        isInForeground = isTopActivity(context, packageName);
                    } else {
                        // After sorting with UsageStatsComparator, the package of the first entry
                        // is taken as the one in front.
                        Collections.sort(list, comp);
                        String topActivityPackageName = list.get(0).getPackageName();
                        Logger.warn("AndroidUtils", "top : " + topActivityPackageName);
                        isInForeground = topActivityPackageName.equals(packageName);
                    }
                } else {
                    isInForeground = isTopActivity(context, packageName);
                }
            } catch (Exception e) {
                Logger.warn("AndroidUtils", "isForeground exception", e);
            }
        }
        return isInForeground;
    }

    /**
     * getRunningTasks(1) asks only for the top task; a null or empty list, or a missing
     * topActivity, gives false.
     */
    private static boolean isTopActivity(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0) != null && tasks.get(0).topActivity != null) {
            return TextUtils.equals(tasks.get(0).topActivity.getPackageName(), packageName);
        } else {
            return false;
        }
    }

    public static boolean isSelfForeground(Context context) {
        return isForeground(context, context.getPackageName());
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * Finds this process by matching its pid against the running processes. It returns "" when
     * nothing matches or the lookup throws.
     */
    public static String getCurrentProcessName(Context context) {
        String currentProcessName = "";
        int pid = android.os.Process.myPid();
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    currentProcessName = processInfo.processName;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.warn("AndroidUtils", "get current process name exception ", e);
        }
        Logger.debug("AndroidUtils", "current process name " + currentProcessName + ", pid=" + pid);
        return currentProcessName;
    }


    public static boolean isDeviceProvisioned(Context context) {
        boolean provisioned = false;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // From Jelly Bean MR1 the device_provisioned flag is read from Settings.Global, and
            // before that from Settings.System. A missing value defaults to 0, which means not
            // provisioned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                provisioned = Settings.Global.getInt(contentResolver, "device_provisioned", 0) != 0;
            } else {
                provisioned = Settings.System.getInt(contentResolver, "device_provisioned", 0) != 0;
            }
            if (!provisioned) {
                Logger.info("AndroidUtils","Provisioned: " + provisioned);
            }
        } catch (Exception e) {
            Logger.warn("AndroidUtils", "isDeviceProvisioned exception", e);
            // An error counts as provisioned, so a failed read does not block callers that are
            // waiting for setup to finish.
            provisioned = true;
        }
        return provisioned;
    }

    /**
     * Checks three sources in order: the in-memory field, then the "imei" preference, then
     * TelephonyManager.getDeviceId. Only a non-empty ID is written back to prefs. A failure leaves
     * the field empty, so the next call tries again.
     */
    private static String getImei(Context context) {
        if (TextUtils.isEmpty(imei)) {
            PrefsStore prefs = getPrefs();
            imei = prefs.getString("imei", null);
            if (TextUtils.isEmpty(imei)) {
                try {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    imei = manager.getDeviceId();
                    if (!TextUtils.isEmpty(imei)) {
                        prefs.putString("imei", imei);
                    }
                } catch (Exception e) {
                    Logger.warn("AndroidUtils", "Get android id exception", e);
                }
            }
        }
        return imei;
    }

    /**
     * Returns null when no IMEI can be found; otherwise it returns the Hashes.hash digest of the
     * raw value.
     */
    public static String getHashedImei(Context context) {
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            return Hashes.hash(imei);
        }
        return null;
    }

    /**
     * Checks the memory cache, then the "wlan_mac" preference, then the hardware. Only the hashed
     * form is cached and persisted. If no MAC is found, nothing is stored and the field stays
     * empty.
     */
    public static String getHashedMac(Context context) {
        if (TextUtils.isEmpty(hashedMac)) {
            hashedMac = getPrefs().getString("wlan_mac", null);
            if (TextUtils.isEmpty(hashedMac)) {
                String mac = getMacAddress(context);
                if (!TextUtils.isEmpty(mac)) {
                    hashedMac = Hashes.hash(mac);
                    getPrefs().putString("wlan_mac", hashedMac);
                }
            }
        }
        Logger.debug("AndroidUtils", "hashedMac: " + hashedMac);
        return hashedMac;
    }

    private static String getMacAddress(Context context) {
        String macAddress = null;
        try {
            // Before Marshmallow the address comes from WifiManager; on newer versions it is read
            // from the wlan0 network interface instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                macAddress = wifiInfo.getMacAddress();
            } else {
                macAddress = getWlanMacAddress();
            }
        } catch (Exception e) {
            Logger.warn("AndroidUtils", "Get the mac exception", e);
        }
        return macAddress;
    }

    private static String getWlanMacAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            while (interfaces.hasMoreElements()) {
                NetworkInterface nwi = interfaces.nextElement();
                // Only the interface named exactly "wlan0" is used; if none exists or it has no
                // hardware address, the method returns null.
                if (nwi != null && TextUtils.equals("wlan0", nwi.getName())) {
                    byte[] macBytes = nwi.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        int pos;
                        for (byte macByte : macBytes) {
                            // Each byte becomes two uppercase hex digits plus a colon. A Byte is
                            // formatted as unsigned, so {0x0A, 0xAB} builds "0A:AB:".
                            sb.append(String.format("%02X:", macByte));
                        }
                        pos = sb.length();
                        // Drops the trailing colon, turning "0A:AB:" into "0A:AB".
                        if (pos > 0) {
                            sb.deleteCharAt(pos - 1);
                        }
                        return sb.toString();
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn("AndroidUtils", "Get the mac address on android M failed.", e);
        }
        return null;
    }

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the store exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    private static PrefsStore getPrefs() {
        if (prefs == null) {
            synchronized (AndroidUtils.class) {
                if (prefs == null) {
                    prefs = new PrefsStore("_m_rec");
                }
            }
        }
        return prefs;
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // Returns the hashed ANDROID_ID, or "" if reading or hashing throws.
            androidId =  Hashes.hash(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception ignored) {
        }
        return androidId;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getIncrementalVersion() {
        // Falls back to "UNKNOWN" when the incremental build string is null or empty.
        return TextUtils.isEmpty(Build.VERSION.INCREMENTAL) ? "UNKNOWN" : Build.VERSION.INCREMENTAL;
    }

    public static String getMiuiVersionName() {
        // Returns "UNKNOWN" when the property is not set.
        return SystemProps.get("ro.miui.ui.version.name", "UNKNOWN");
    }

    public static String getRomType() {
        Logger.verbose("AndroidUtils","ro.miui.ui.version.name = "+SystemProps.get("ro.miui.ui.version.name"));
        Logger.verbose("AndroidUtils","ro.miui.ui.version.code = "+SystemProps.get("ro.miui.ui.version.code"));
        // Returns "android" only when both version properties are absent; if either one exists,
        // the vendor label is returned.
        if(SystemProps.get("ro.miui.ui.version.name") == null && SystemProps.get("ro.miui.ui.version.code") == null){
            return "android";
        }else {
            return "xiaomi";
        }
    }

    public static String getLocale() {
        // Gives the full locale string, for example "en_US", or "" when there is no default
        // locale.
        return Locale.getDefault() != null ? Locale.getDefault().toString() : "";
    }

    public static String getLanguage() {
        // An empty persisted language property falls back to the language of the default locale.
        String language = SystemProps.get("persist.sys.language", "");
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /**
     * Checks three sources in order: the region system property, then on Nougat and later the
     * country of the first entry in LocaleList, then the country of the default locale. Each later
     * source is used only if the earlier ones gave an empty string. An exception returns whatever
     * value was found before it.
     */
    public static String getRegion() {
        String region = SystemProps.get("ro.miui.region", "");
        try{
            if (TextUtils.isEmpty(region)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Class clsLocaleList = Class.forName("android.os.LocaleList");
                    Object localeList = clsLocaleList.getMethod("getDefault").invoke(null);
                    Object sizeObj = localeList.getClass().getMethod("size").invoke(localeList);
                    // Guards against an empty LocaleList, so get(0) is never called when there are
                    // no locales.
                    if (sizeObj != null && sizeObj instanceof  Integer && (Integer)sizeObj > 0) {
                        Object locale = localeList.getClass().getMethod("get", int.class).invoke(localeList, 0);
                        Object countryObj = locale.getClass().getMethod("getCountry").invoke(locale);
                        if (countryObj != null && countryObj instanceof String) {
                            region = ((String)countryObj);
                        }
                    }
                }
                if (TextUtils.isEmpty(region)) {
                    region = Locale.getDefault().getCountry();
                }
            }
        } catch (Exception e){
            Logger.warn("AndroidUtils", "getRegion e : ", e);
        }
        return region;
    }

    public static String getCarrierName() {
        return SystemProps.get("ro.carrier.name", "");
    }

    public static float getDeviceDensity(Context context) {
        // -1 marks a failed read; a real display density is always positive.
        float density = -1;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            Logger.warn("AndroidUtils", "getDeviceDensity exception", e);
        }
        return density;
    }

    /**
     * The smaller of width and height does not depend on orientation: 1080x2340 and 2340x1080 both
     * give 1080. It is computed once and then cached.
     */
    public static int getScreenShortSide(Context context) {
        if (screenShortSide == 0) {
            screenShortSide = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        }
        return screenShortSide;
    }

    /**
     * Same caching as the short side, using the larger dimension: 1080x2340 gives 2340.
     */
    public static int getScreenLongSide(Context context) {
        if (screenLongSide == 0) {
            screenLongSide = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        }
        return screenLongSide;
    }

    /**
     * Reads the DEBUG flag from the app's generated BuildConfig class by reflection. Any failure,
     * such as a missing class or field, returns false.
     */
    public static boolean isDebugBuild() {
        boolean debug = false;
        try {
            String buildConfigClass = GlobalConfig.getApplicationContext().getPackageName() + ".BuildConfig";
            Class clazz = Class.forName(buildConfigClass);
            Field fieldDebug = clazz.getField("DEBUG");
            debug = (Boolean) fieldDebug.get(null);
        } catch (Exception e) {
        }
        return debug;
    }
}
