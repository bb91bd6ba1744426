package com.common.utils;

import android.app.Activity;
import android.os.SystemClock;

import java.util.Map;
import java.util.WeakHashMap;

public class DimenUtils {
    /** Taps on one screen closer together than this count as one. */
    public static final long CLICK_INTERVAL = 1000;
    private static final Map<Activity, Long> lastClicks = new WeakHashMap<>();

    /** Double-tap guard: false when the activity took a tap less than CLICK_INTERVAL ago. */
    public static boolean canHandleClick(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(activity);
        if (last != null && now - last < CLICK_INTERVAL) {
            return false;
        }
        lastClicks.put(activity, now);
        return true;
    }
}
