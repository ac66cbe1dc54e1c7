/*
 * Loads ad settings from a properties asset into public static fields that the rest of the package
 * reads directly. init must run first: until then the strings are null and the delays are 0. init
 * converts second-valued settings to milliseconds, exits the process when the vendor id is
 * unrecognised, and finally initialises the ad wrapper. Two helpers then read the loaded values:
 * one checks whether an activity is listed as an ad activity, the other maps the float-position
 * index to a Gravity.
 */
package com.brisato;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PmdasConfig {
    /**
     * init only ever assigns POSITION_TOP or POSITION_BOTTOM to BANNER_AD_POSITION.
     */
    public static final int POSITION_LEFT = 1;
    public static final int POSITION_TOP = 2;
    public static final int POSITION_RIGHT = 3;
    public static final int POSITION_BOTTOM = 4;
    private static final String PC_FILE = "brisato/pc";
    public static final String SP_NAME = "pmds_config";
    public static final int VENDOR_XIAOMI = 1;
    public static final int VENDOR_TENCENT = 2;
    public static final int VENDOR_YOUMI = 3;
    private static Context mContext;
    private static final String TAG = "PmdasConfig";

    /**
     * Holds one of the three VENDOR_ constants once init has passed its check.
     */
    public static int mCurrentADVendor;
    //ALL global params
    public static boolean mDebug = true;
    public static String APP_ID;
    public static String APP_SECRET;
    public static String SPLASH_AD_POSITION_ID;
    public static String INTERSTITIAL_AD_POSITION_ID;
    public static String BANNER_AD_POSITION_ID;
    public static String FLOAT_AD_POSITION_ID;
    public static String VIDEO_AD_POSITION_ID;
    public static String ORGINAL_MAIN_ACITIVTY;
    public static int SPLASH_AD_TPD;
    /**
     * Milliseconds after init. The file stores seconds, which init multiplies by 1000.
     */
    public static int BANNER_AD_DELAY = 0;
    public static int BANNER_AD_DURATION = 0;
    public static int FLOAT_AD_DELAY = 0;
    public static int FLOAT_AD_DURATION = 0;
    public static int FLOAT_AD_POSITION = 0;
    public static int BANNER_AD_POSITION;
    public static int INTERSTITIAL_AD_DELAY;
    public static int START_INTERSTITIAL_AD_DELAY;
    public static String[] AD_ACTIVITY;
    public static boolean ORIENTATION_LANDSCAP;

    /**
     * Only IOException is caught, so a non-numeric value in any numeric setting makes the parse
     * throw out of init.
     */
    public static void init(Context context) {
        mContext = context;
        Properties cp = new Properties();
        try {
            InputStream is = context.getAssets().open(PC_FILE);
            cp.load(is);
            is.close();
            mCurrentADVendor = Integer.parseInt(cp.getProperty("VENDOR_ID", "0"));
            // A missing VENDOR_ID defaults to "0", which matches no vendor constant and ends the
            // process.
            if (mCurrentADVendor != VENDOR_XIAOMI && mCurrentADVendor != VENDOR_TENCENT && mCurrentADVendor != VENDOR_YOUMI) {
                Log.e(TAG, "Invalid vendor id: " + mCurrentADVendor);
                System.exit(0);
            }
            APP_ID = cp.getProperty("APP_ID", "");
            APP_SECRET = cp.getProperty("APP_SECRET", "");
            SPLASH_AD_POSITION_ID = cp.getProperty("SPLASH_AD_POSITION_ID", "0");
            INTERSTITIAL_AD_POSITION_ID = cp.getProperty("INTERSTITIAL_AD_POSITION_ID", "0");
            VIDEO_AD_POSITION_ID = cp.getProperty("VIDEO_AD_POSITION_ID", "0");
            BANNER_AD_POSITION_ID = cp.getProperty("BANNER_AD_POSITION_ID", "0");
            FLOAT_AD_POSITION_ID = cp.getProperty("FLOAT_AD_POSITION_ID", "0");
            ORGINAL_MAIN_ACITIVTY = cp.getProperty("ORGINAL_MAIN_ACITIVTY", "");
            SPLASH_AD_TPD = Integer.valueOf(cp.getProperty("SPLASH_AD_TPD", "-1"));
            // For example, BANNER_AD_DELAY=60 gives 60 * 1000 = 60000 ms.
            BANNER_AD_DELAY = Integer.valueOf(cp.getProperty("BANNER_AD_DELAY", "60")) * 1000;
            BANNER_AD_DURATION = Integer.valueOf(cp.getProperty("BANNER_AD_DURATION", "360")) * 1000;
            FLOAT_AD_DELAY = Integer.valueOf(cp.getProperty("FLOAT_AD_DELAY", "20")) * 1000;
            FLOAT_AD_DURATION = Integer.valueOf(cp.getProperty("FLOAT_AD_DURATION", "120")) * 1000;
            // A raw index into getFloatAdPositionGravity, not a time, so it is not scaled. The
            // default 7 falls through to that switch's default case.
            FLOAT_AD_POSITION = Integer.parseInt(cp.getProperty("FLOAT_AD_POSITION", "7"));
            INTERSTITIAL_AD_DELAY = Integer.valueOf(cp.getProperty("INTERSTITIAL_AD_DELAY", "1")) * 1000;
            START_INTERSTITIAL_AD_DELAY = Integer.valueOf(cp.getProperty("START_INTERSTITIAL_AD_DELAY", "5")) * 1000;
            // Only the exact string "landscape" gives true; any other value, including a different
            // letter case, gives false.
            ORIENTATION_LANDSCAP = cp.getProperty("ORIENTATION", "landscape").equals("landscape");
            String ACTIVITYS = cp.getProperty("AD_ACTIVITY", "");
            // Splits on commas without trimming, so entries must equal the fully qualified class
            // names exactly, with no spaces.
            AD_ACTIVITY = ACTIVITYS.split(",");
            BANNER_AD_POSITION = cp.getProperty("BANNER_AD_POSITION", "top").equals("top") ? POSITION_TOP : POSITION_BOTTOM;
            // Runs last so the wrapper's init sees every field loaded above.
            ADManager.createADWrapper().init(mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //check whether the activity class is listed in AD_ACTIVITY
    public static boolean isAdActivity(Activity activity) {
        // Requires init to have run, since AD_ACTIVITY is assigned there. Matching is by the
        // activity's exact runtime class name, so a subclass of a listed class does not match.
        boolean rt = false;
        final String name = activity.getClass().getName();
        for (String cls: AD_ACTIVITY) {
            if (name.equals(cls)) {
                rt = true;
                break;
            }
        }

        return rt;
    }

    /**
     * For example, index 4 gives RIGHT | BOTTOM. Any value outside 0 to 6, including the default
     * 7, gives LEFT | CENTER.
     */
    public static int getFloatAdPositionGravity() {
        int gravity;
        switch (PmdasConfig.FLOAT_AD_POSITION) {
            case 0:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 1:
                gravity = Gravity.CENTER | Gravity.TOP;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            case 3:
                gravity = Gravity.RIGHT | Gravity.CENTER;
                break;
            case 4:
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 5:
                gravity = Gravity.CENTER | Gravity.BOTTOM;
                break;
            case 6:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            default:
                gravity = Gravity.LEFT | Gravity.CENTER;
                break;
        }

        return gravity;
    }
}
