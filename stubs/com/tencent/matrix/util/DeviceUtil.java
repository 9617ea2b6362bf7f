// Stand-in for Tencent Matrix's DeviceUtil (matrix is not served): the device's total and free memory
// in bytes, from the platform's ActivityManager, and a coarse device class derived from them.
package com.tencent.matrix.util;

import android.app.ActivityManager;
import android.content.Context;

public final class DeviceUtil {
    public enum LEVEL { BEST, HIGH, MIDDLE, LOW, BAD, UN_KNOW }

    private static final long GB = 1024L * 1024L * 1024L;

    private DeviceUtil() {
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static long getMemFree(Context context) {
        return memoryInfo(context).availMem;
    }

    /** By total memory and processor count: 8 GB and 8 cores or more is BEST, down to BAD under 2 GB. */
    public static LEVEL getLevel(Context context) {
        long total = getTotalMemory(context);
        int cores = Runtime.getRuntime().availableProcessors();
        if (total <= 0) {
            return LEVEL.UN_KNOW;
        } else if (total >= 8 * GB && cores >= 8) {
            return LEVEL.BEST;
        } else if (total >= 6 * GB) {
            return LEVEL.HIGH;
        } else if (total >= 4 * GB) {
            return LEVEL.MIDDLE;
        } else if (total >= 2 * GB) {
            return LEVEL.LOW;
        }
        return LEVEL.BAD;
    }
}
