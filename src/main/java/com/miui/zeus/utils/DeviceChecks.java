package com.miui.zeus.utils;

import android.content.Context;
import android.provider.Settings;

import com.miui.zeus.utils.device.AndroidUtils;

import java.util.Arrays;
import java.util.List;

public final class DeviceChecks {
    // regions under the GDPR: the EU, the other EEA states and the UK
    private static final List<String> RESTRICTED_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    private DeviceChecks() {

    }

    public static boolean isPrivacyRestricted() {
        return RESTRICTED_REGIONS.contains(AndroidUtils.getRegion().toUpperCase());
    }

    // the user joined MIUI's user experience program (MiuiSettings.Secure.UPLOAD_LOG)
    public static boolean hasTrackingConsent(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "upload_log_pref", 0) != 0;
    }
}
