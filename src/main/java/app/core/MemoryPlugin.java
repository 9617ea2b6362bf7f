/*
 * Samples memory on a repeating main-thread schedule while the Matrix plugin runs. Each tick
 * stores running memory stats and free device memory in volatile fields, which the getters read
 * from any thread, then calls reportMemory. reportMemory sends a Trace_Memory Issue only while
 * ApmDataConverter.isTestStrategy() is true. The next tick is scheduled only after a tick
 * completes without throwing.
 */
package app.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.matrix.AppActiveMatrixDelegate;
import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.plugin.PluginListener;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MemoryPlugin extends Plugin {

    private Runnable checkRunnable;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds between samples, replaced by the constructor.
     */
    private long checkIntervalMs = 60 * 1000;
    private volatile HashMap<String, Integer> runningMemory;
    private volatile String deviceMemFree;

    public MemoryPlugin(int intervalMs) {
        // A zero or negative interval, e.g. 0 or -5, falls back to 60000 ms.
        checkIntervalMs = intervalMs > 0 ? intervalMs : 60 * 1000;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each call to onStart creates and posts its own runnable chain.
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    runningMemory = MemoryStats.collect(getContext());
                    deviceMemFree = MemoryStats.formatSize(DeviceUtil.getMemFree(getContext()));
                    if (ApmDataConverter.isEnabled()) {
                        Log.i("DyMemoryPlugin", "onCheckInterval running mem = " + runningMemory.toString() + ", deviceMemFree = " + deviceMemFree);
                    }
                    // Exceptions in reporting are caught inside reportMemory, so they do not stop
                    // the schedule.
                    MemoryPlugin.this.reportMemory();

                    // Reposting comes last in the try, so a throw from collecting or formatting
                    // skips it and no further sample runs.
                    handler.postDelayed(this, checkIntervalMs);
                } catch (Throwable e) {
                    Log.e("DyMemoryPlugin", "check running mem e = " + e.toString());
                }
            }
        };
        handler.post(checkRunnable);
    }

    private void reportMemory() {
        try {
            if (ApmDataConverter.isTestStrategy()) {
                JSONObject json = new JSONObject();
                json.put("scene", AppActiveMatrixDelegate.INSTANCE.getVisibleScene());
                // Running memory entries are added only when "mem_totalPss" is present and
                // non-zero; the scene is always included.
                if (runningMemory != null) {
                    Integer totalMem = runningMemory.get("mem_totalPss");
                    if (totalMem != null && totalMem != 0) {
                        for (Map.Entry<String, Integer> item : runningMemory.entrySet()) {
                            json.put(item.getKey(), item.getValue());
                        }
                    }
                }
                // Total memory, free memory and device level are added only when their text is
                // non-empty.
                String mem = MemoryStats.formatSize(DeviceUtil.getTotalMemory(getContext()));
                if (!TextUtils.isEmpty(mem)) {
                    json.put("mem", mem);
                }
                if (!TextUtils.isEmpty(deviceMemFree)) {
                    json.put("mem_free", deviceMemFree);
                }
                String machineName = DeviceUtil.getLevel(getContext()).name();
                if (!TextUtils.isEmpty(machineName)) {
                    json.put("machine", machineName);
                }

                Issue msg = new Issue();
                msg.setTag("Trace_Memory");
                msg.setContent(json);
                sendMessage(msg);
            }
        } catch (Throwable throwable) {
            if (ApmDataConverter.isEnabled()) {
                Log.e("DyMemoryPlugin", "check running mem e = " + throwable.toString());
            }
        }
    }

    @Override
    public void init(Application application, PluginListener callback) {
        super.init(application, callback);
    }

    public String getDeviceMemFree() {
        return this.deviceMemFree;
    }

    public HashMap<String, Integer> getRunningMemory() {
        return this.runningMemory;
    }
}
