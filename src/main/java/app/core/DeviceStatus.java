package app.core;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Process;
import android.os.SystemClock;

import com.tencent.matrix.plugin.Plugin;

/**
 * A Matrix plugin that reads the device's battery level and this process's share of CPU time;
 * ApmDataConverter adds both to the device report when the plugin is installed.
 */
public class DeviceStatus extends Plugin {
    private long lastCpuMs = -1;
    private long lastWallMs;

    /** 0 to 100, or 0 when the battery service gives no reading. */
    public int getBatteryPercentage() {
        BatteryManager manager = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        int level = manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return Math.max(level, 0);
    }

    /** CPU time of this process per wall-clock time (per core) since the last call; 0 on the first. */
    public synchronized float getCpuLoad() {
        long cpu = Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime();
        float load = 0f;
        if (lastCpuMs >= 0 && wall > lastWallMs) {
            load = (cpu - lastCpuMs) / (float) (wall - lastWallMs) / Runtime.getRuntime().availableProcessors();
        }
        lastCpuMs = cpu;
        lastWallMs = wall;
        return load;
    }
}
