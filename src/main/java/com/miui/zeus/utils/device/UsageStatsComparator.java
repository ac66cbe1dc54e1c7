package com.miui.zeus.utils.device;

import android.app.usage.UsageStats;

import java.util.Comparator;

// the most recently used first
class UsageStatsComparator implements Comparator<UsageStats> {
    @Override
    public int compare(UsageStats a, UsageStats b) {
        return Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed());
    }
}
