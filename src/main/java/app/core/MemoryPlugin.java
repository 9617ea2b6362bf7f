package app.core;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.matrix.AppActiveMatrixDelegate;
import com.tencent.matrix.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MemoryPlugin extends Event3 {

    private Runnable checkRunnable;
    private Handler handler = HandlerProvider.getMainHandler();
    private long checkIntervalMs = 60 * 1000;
    private volatile HashMap<String, Integer> runningMemory;
    private volatile String deviceMemFree;

    public MemoryPlugin(int intervalMs) {
        // A zero or negative interval falls back to 60,000 ms.
        checkIntervalMs = intervalMs > 0 ? intervalMs : 60 * 1000;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The runnable posts itself again only after a full check succeeds; any throw is logged
        // and ends the repeating check.
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Both fields are volatile because the runnable writes them and the public
                    // getters read them.
                    runningMemory = MemoryStats.getRunningMemory(getContext());
                    deviceMemFree = MemoryStats.formatMemory(DeviceUtil.¥(getContext()));
                    if (ApmDataConverter.isEnabled()) {
                        ApmLog.info("DyMemoryPlugin", "onCheckInterval running mem = " + runningMemory.toString() + ", deviceMemFree = " + deviceMemFree);
                    }
                    MemoryPlugin.this.reportMemory();

                    handler.postDelayed(this, checkIntervalMs);
                } catch (Throwable e) {
                    ApmLog.error("DyMemoryPlugin", "check running mem e = " + e.toString());
                }
            }
        };
        handler.post(checkRunnable);
    }

    private void reportMemory() {
        try {
            // Reports are sent only under the test strategy. Memory entries are copied only when
            // mem_totalPss is present and nonzero.
            if (ApmDataConverter.isTestStrategy()) {
                JSONObject json = new JSONObject();
                json.put("scene", AppActiveMatrixDelegate.INSTANCE.getVisibleScene());
                if (runningMemory != null) {
                    Integer totalMem = runningMemory.get("mem_totalPss");
                    if (totalMem != null && totalMem != 0) {
                        for (Map.Entry<String, Integer> item : runningMemory.entrySet()) {
                            json.put(item.getKey(), item.getValue());
                        }
                    }
                }
                String mem = MemoryStats.formatMemory(DeviceUtil.µ(getContext()));
                if (!TextUtils.isEmpty(mem)) {
                    json.put("mem", mem);
                }
                if (!TextUtils.isEmpty(deviceMemFree)) {
                    json.put("mem_free", deviceMemFree);
                }
                String machineName = DeviceUtil.¤(getContext()).name();
                if (!TextUtils.isEmpty(machineName)) {
                    json.put("machine", machineName);
                }

                TaggedMessage msg = new TaggedMessage();
                msg.setTag("Trace_Memory");
                msg.setData(json);
                sendMessage(msg);
            }
        } catch (Throwable throwable) {
            if (ApmDataConverter.isEnabled()) {
                ApmLog.error("DyMemoryPlugin", "check running mem e = " + throwable.toString());
            }
        }
    }

    @Override
    public void init(Application application, EventDispatcher callback) {
        super.init(application, callback);
    }

    public String getDeviceMemFree() {
        return this.deviceMemFree;
    }

    public HashMap<String, Integer> getRunningMemory() {
        return this.runningMemory;
    }
}
