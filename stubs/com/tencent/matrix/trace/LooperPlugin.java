// Stand-in for a Tencent Matrix looper monitor (matrix is not served; it records locally): once started it
// reports every main-looper message that ran longer than the threshold as a "Trace_Looper" issue.
package com.tencent.matrix.trace;

import android.app.Application;

import com.tencent.matrix.AppActiveMatrixDelegate;
import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.report.Issue;

import org.json.JSONException;
import org.json.JSONObject;

public class LooperPlugin extends Plugin implements LooperMonitor.Watcher {
    private final long thresholdMs;

    /** A zero or negative threshold falls back to 5,000 ms. */
    public LooperPlugin(int thresholdMs) {
        this.thresholdMs = thresholdMs > 0 ? thresholdMs : 5000;
    }

    @Override
    protected void onStart() {
        LooperMonitor.watch(this);
    }

    @Override
    public long thresholdMs() {
        return thresholdMs;
    }

    @Override
    public void onMessageDone(long costMs, String stack) {
        if (costMs < thresholdMs) {
            return;
        }
        try {
            JSONObject content = new JSONObject();
            content.put("scene", AppActiveMatrixDelegate.INSTANCE.getVisibleScene());
            content.put("cost", costMs);
            content.put("threadStack", stack == null ? "" : stack);
            content.put("process", Application.getProcessName());
            content.put("time", System.currentTimeMillis());
            sendMessage(new Issue("Trace_Looper", content));
        } catch (JSONException ignored) {
            // keys are never null
        }
    }
}
