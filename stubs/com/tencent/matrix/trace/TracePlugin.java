// Stand-in for Tencent Matrix's TracePlugin (matrix is not served; it records locally): when allowed it
// counts the main thread's frames per scene and reports each time slice as a "Trace_FPS" issue; when the
// sampling gate let the device in it reports main-looper messages over the evil-method threshold as
// "Trace_EvilMethod" issues with the main thread's stack.
package com.tencent.matrix.trace;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.tencent.matrix.AppActiveMatrixDelegate;
import com.tencent.matrix.lifecycle.owners.ProcessUILifecycleOwner;
import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.config.TraceConfig;
import com.tencent.matrix.trace.tracer.FrameTracer;
import com.tencent.mrs.plugin.IDynamicConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts main-thread frames per scene and reports each time slice as a "Trace_FPS" issue, and
 * reports slow main-looper messages as "Trace_EvilMethod" issues. Unlike Matrix, whose evil-method
 * trace builds its stack from method timings that its bytecode instrumentation records, this stub
 * reports the main thread's Java stack, taken once when the smallest watcher threshold passes, and
 * its stackKey is the hex hash of that text.
 */
public class TracePlugin extends Plugin implements LooperMonitor.Watcher, Choreographer.FrameCallback {
    private static final double FRAME_MS = 1000.0 / 60;
    private final TraceConfig config;
    private final int[] dropLevel = new int[FrameTracer.DropStatus.values().length];
    private final int[] dropSum = new int[dropLevel.length];
    private long evilThresholdMs;
    private long sliceMs;
    private long lastFrameNanos;
    private int sumFrame;
    private int sumDropped;
    private double sumCostMs;
    private String sliceScene;

    public TracePlugin(TraceConfig config) {
        this.config = config;
    }

    @Override
    protected void onStart() {
        sliceMs = config.get(IDynamicConfig.ExptEnum.clicfg_matrix_trace_fps_time_slice, 10000);
        evilThresholdMs = config.get(IDynamicConfig.ExptEnum.clicfg_matrix_trace_evil_method_threshold, 700);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.isGated()) {
                LooperMonitor.watch(this);
            }
            if (config.isAllowed()) {
                Choreographer.getInstance().postFrameCallback(this);
            }
        });
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        String scene = AppActiveMatrixDelegate.INSTANCE.getVisibleScene();
        if (sliceScene != null && !sliceScene.equals(scene)) {
            report();
        }
        sliceScene = scene;
        if (lastFrameNanos > 0) {
            double cost = (frameTimeNanos - lastFrameNanos) / 1e6;
            int dropped = Math.max(0, (int) (cost / FRAME_MS) - 1);
            int level = dropped >= 42 ? 0 : dropped >= 24 ? 1 : dropped >= 9 ? 2 : dropped >= 3 ? 3 : 4;
            dropLevel[level]++;
            dropSum[level] += dropped;
            sumFrame++;
            sumDropped += dropped;
            sumCostMs += cost;
            if (sumCostMs >= sliceMs) {
                report();
            }
        }
        lastFrameNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }

    /** Sends the slice so far, if it has frames, and starts a new one. */
    private void report() {
        if (sumFrame > 0 && sumCostMs > 0) {
            try {
                JSONObject level = new JSONObject();
                JSONObject sum = new JSONObject();
                for (FrameTracer.DropStatus status : FrameTracer.DropStatus.values()) {
                    level.put(status.name(), dropLevel[status.ordinal()]);
                    sum.put(status.name(), dropSum[status.ordinal()]);
                }
                JSONObject content = base(sliceScene);
                content.put("sumFrame", sumFrame);
                content.put("sumFrameCost", sumCostMs);
                content.put("sumDroppedFrame", sumDropped);
                content.put("dropLevel", level);
                content.put("dropSum", sum);
                content.put("fps", Math.min(60.0, sumFrame * 1000.0 / sumCostMs));
                content.put("tag", "Trace_FPS");
                sendMessage(new Issue("Trace_FPS", content));
            } catch (JSONException ignored) {
                // keys are never null and the values are finite
            }
        }
        java.util.Arrays.fill(dropLevel, 0);
        java.util.Arrays.fill(dropSum, 0);
        sumFrame = 0;
        sumDropped = 0;
        sumCostMs = 0;
        lastFrameNanos = 0;
    }

    @Override
    public long thresholdMs() {
        return evilThresholdMs;
    }

    @Override
    public void onMessageDone(long costMs, String stack) {
        if (costMs < evilThresholdMs || stack == null) {
            return;
        }
        try {
            JSONObject content = base(AppActiveMatrixDelegate.INSTANCE.getVisibleScene());
            content.put("tag", "Trace_EvilMethod");
            content.put("stackKey", Integer.toHexString(stack.hashCode()));
            content.put("threadStack", stack);
            content.put("cost", costMs);
            content.put("isProcessForeground", ProcessUILifecycleOwner.INSTANCE.isForeground());
            sendMessage(new Issue("Trace_EvilMethod", content));
        } catch (JSONException ignored) {
            // keys are never null
        }
    }

    private static JSONObject base(String scene) throws JSONException {
        JSONObject content = new JSONObject();
        content.put("scene", scene);
        content.put("process", Application.getProcessName());
        content.put("time", System.currentTimeMillis());
        return content;
    }
}
