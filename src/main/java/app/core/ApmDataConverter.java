/*
 * Reads the DyApm config for feature and sampling checks, and converts stack-trace and frame-rate
 * JSON records into StackTraceData and FpsData. It also builds JSON report strings from FpsData
 * and from device state. Device memory figures are cached in the static fields by
 * getDeviceRawReportData and reused across calls, and Matrix plugins add live memory, battery and
 * CPU values when Matrix is installed. Each converter catches its own exceptions, logs or prints
 * them, and returns null or an empty string instead of throwing.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tordevio.dyapm.DyApmConfig;
import com.tordevio.dyapm.DyApmManager;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.trace.tracer.FrameTracer;
import com.tencent.matrix.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据转换类。
 */

public class ApmDataConverter {
    /**
     * Static caches shared by every caller, filled the first time getDeviceRawReportData finds
     * them empty. mem and machine stay fixed once non-empty, while memFree is also overwritten
     * whenever the memory plugin reports a value.
     */
    public static String mem;
    public static String machine;
    public static String memFree;

    /**
     * 配置存在且开关打开时返回 true
     */
    public static boolean isEnabled() {
        // Returns false when no config has been set; otherwise the result is the config's
        // debug-mode flag.
        DyApmConfig tempDyApmConfig = DyApmManager.getInstance().getConfig();
        return null != tempDyApmConfig && tempDyApmConfig.isDebugMode();
    }

    /**
     * 判断是否在白名单中
     */
    public static boolean isInWhiteList(String processName) {
        // A null config or a null filter collection yields false; otherwise the result is an exact
        // contains() match on the process name.
        DyApmConfig tempDyApmConfig = DyApmManager.getInstance().getConfig();
        boolean isInWhiteList = null != tempDyApmConfig && null != tempDyApmConfig.getFilterPackages()
                && tempDyApmConfig.getFilterPackages().contains(processName);
        return isInWhiteList;
    }


    /**
     * 是否是测试策略
     */
    public static boolean isTestStrategy() {
        DyApmConfig tempDyApmConfig = DyApmManager.getInstance().getConfig();
        return null != tempDyApmConfig && tempDyApmConfig.getSampleStrategy() == DyApmConfig.SampleStrategy.TestStrategy;
    }

    /**
     * 获取采样策略
     */
    public static DyApmConfig.SampleStrategy getSampleStrategy() {
        DyApmConfig tempDyApmConfig = DyApmManager.getInstance().getConfig();
        // With no config this returns DefaultStrategy rather than null.
        return null != tempDyApmConfig ? tempDyApmConfig.getSampleStrategy() : DyApmConfig.SampleStrategy.DefaultStrategy;
    }

    /**
     * jsonData转StackTraceData
     */
    public static StackTraceData parseStackTrace(JSONObject jsonObject) {
        StackTraceData stackTraceData = null;
        try {
            String scene = jsonObject.getString("scene");
            String tag = jsonObject.getString("tag");
            String stackKey = jsonObject.getString("stackKey");
            String threadStack = jsonObject.getString("threadStack");
            boolean isProcessForeground = jsonObject.getBoolean("isProcessForeground");

            String process = jsonObject.getString("process");
            long time = jsonObject.getLong("time");

            // Created only after all seven reads succeed. Any missing key, wrong type or null
            // argument ends in the catch, so the method returns null rather than a partly filled
            // object.
            stackTraceData = new StackTraceData();
            stackTraceData.scene = scene;
            stackTraceData.tag = tag;
            stackTraceData.process = process;
            stackTraceData.timeStamp = time;
            stackTraceData.stackKey = stackKey;
            stackTraceData.dumpStack = threadStack;
            stackTraceData.foreground = isProcessForeground;
        } catch (Exception e) {
            // Failures are only logged under DyApm_TAG, so the caller must check for null.
            Log.e("DyApm_TAG", "convert Json To EvilTraceData e = " + e.toString());
        }
        return stackTraceData;
    }

    /**
     * Needs top-level scene, sumFrame, sumFrameCost, sumDroppedFrame, fps, tag, process and time,
     * plus the nested objects dropLevel and dropSum. As in parseStackTrace, any missing field
     * makes it return null.
     */
    public static FpsData parseFpsData(JSONObject jsonObject) {
        FpsData fpsData = null;
        try {
            String scene = jsonObject.getString("scene");
            int sumFrame = jsonObject.getInt("sumFrame");
            // getDouble accepts a value stored as an Integer as well as a Double.
            double sumFrameCost = jsonObject.getDouble("sumFrameCost");
            int sumDroppedFrame = jsonObject.getInt("sumDroppedFrame");

            // Both nested objects are keyed by FrameTracer.DropStatus constant names, such as
            // "DROPPED_HIGH", and all five levels must be present in each.
            JSONObject dropLevelObj = jsonObject.getJSONObject("dropLevel");
            int topDroppedCount = dropLevelObj.getInt(FrameTracer.DropStatus.DROPPED_FROZEN.name());
            int highDroppedCount = dropLevelObj.getInt(FrameTracer.DropStatus.DROPPED_HIGH.name());
            int middleDroppedCount = dropLevelObj.getInt(FrameTracer.DropStatus.DROPPED_MIDDLE.name());
            int normalDroppedCount = dropLevelObj.getInt(FrameTracer.DropStatus.DROPPED_NORMAL.name());
            int bestDroppedCount = dropLevelObj.getInt(FrameTracer.DropStatus.DROPPED_BEST.name());

            JSONObject dropLevelSumObj = jsonObject.getJSONObject("dropSum");
            int topDropSum = dropLevelSumObj.getInt(FrameTracer.DropStatus.DROPPED_FROZEN.name());
            int highDropSum = dropLevelSumObj.getInt(FrameTracer.DropStatus.DROPPED_HIGH.name());
            int middleDropSum = dropLevelSumObj.getInt(FrameTracer.DropStatus.DROPPED_MIDDLE.name());
            int normalDropSum = dropLevelSumObj.getInt(FrameTracer.DropStatus.DROPPED_NORMAL.name());
            int bestDropSum = dropLevelSumObj.getInt(FrameTracer.DropStatus.DROPPED_BEST.name());

            double fps = jsonObject.getDouble("fps");
            String tag = jsonObject.getString("tag");
            String process = jsonObject.getString("process");
            long time = jsonObject.getLong("time");

            // dropLevel counts go to the dropped* fields and dropSum counts to the dropSum*
            // fields. fpsDataToJson later divides these by sumFrame and sumDroppedFrame
            // respectively.
            fpsData = new FpsData();
            fpsData.scene = scene;
            fpsData.tag = tag;
            fpsData.process = process;
            fpsData.time = time;
            fpsData.fps = fps;
            fpsData.sumFrame = sumFrame;
            fpsData.sumFrameCost = sumFrameCost;
            fpsData.sumDroppedFrame = sumDroppedFrame;

            fpsData.droppedFrozen = topDroppedCount;
            fpsData.droppedHigh = highDroppedCount;
            fpsData.droppedMiddle = middleDroppedCount;
            fpsData.droppedNormal = normalDroppedCount;
            fpsData.droppedBest = bestDroppedCount;

            fpsData.dropSumFrozen = topDropSum;
            fpsData.dropSumHigh = highDropSum;
            fpsData.dropSumMiddle = middleDropSum;
            fpsData.dropSumNormal = normalDropSum;
            fpsData.dropSumBest = bestDropSum;
        } catch (Exception e) {
            Log.e("DyApm_TAG", "convert Json To FpsData e = " + e.toString());
        }
        return fpsData;
    }

    /**
     * Never throws: a failure is logged, and the keys put so far are still returned. The output
     * can therefore range from "{}" to the full set.
     */
    public static String getDeviceRawReportData(Context context) {
        JSONObject result = new JSONObject();
        try {
            // DeviceUtil is queried only while the cached string is null or empty, so later calls
            // reuse the stored total memory and device level.
            if (TextUtils.isEmpty(mem)) {
                mem = MemoryStats.formatSize(DeviceUtil.getTotalMemory(context));
            }
            if (!TextUtils.isEmpty(mem)) {
                result.put("mem", mem);
            }

            if (TextUtils.isEmpty(machine)) {
                machine = DeviceUtil.getLevel(context).name();
            }
            if (!TextUtils.isEmpty(machine)) {
                result.put("machine", machine);
            }
            // Unlike mem, mem_free is written without an emptiness check. The DeviceUtil reading
            // is cached, so without the memory plugin later reports repeat the first reading.
            if (TextUtils.isEmpty(memFree)) {
                memFree = MemoryStats.formatSize(DeviceUtil.getMemFree(context));
            }
            result.put("mem_free", memFree);

            // Plugins are looked up only when Matrix is installed; otherwise the plugin section is
            // skipped.
            MemoryPlugin memoryPlugin = Matrix.isInstalled() ? Matrix.with().getPluginByClass(MemoryPlugin.class) : null;
            if (null != memoryPlugin) {
                HashMap<String, Integer> runningMemory = memoryPlugin.getRunningMemory();
                if (null != runningMemory) {
                    Integer memTotalPss = runningMemory.get("mem_totalPss");
                    // The running-memory entries are copied key by key only when mem_totalPss is
                    // present and non-zero. An absent or zero value is treated as no usable
                    // sample.
                    if (null != memTotalPss && memTotalPss != 0) {
                        for (Map.Entry<String, Integer> entry : runningMemory.entrySet()) {
                            result.put(entry.getKey(), entry.getValue());
                        }
                    }
                }

                // A non-empty plugin reading replaces both the mem_free entry written above and
                // the cached memFree, so later calls start from this value.
                String deviceMemFree = memoryPlugin.getDeviceMemFree();
                if (!TextUtils.isEmpty(deviceMemFree)) {
                    memFree = deviceMemFree;
                    result.put("mem_free", deviceMemFree);
                }
            }

            DeviceStatus status = Matrix.isInstalled() ? Matrix.with().getPluginByClass(DeviceStatus.class) : null;
            if (null != status) {
                int batteryPercentage = status.getBatteryPercentage();
                float cpuLoad = status.getCpuLoad();
                // A zero battery percentage or CPU load is treated as unavailable, and that key is
                // left out.
                if (batteryPercentage != 0) {
                    result.put("battery_percentage", batteryPercentage);
                }
                if (cpuLoad != 0) {
                    result.put("cpu_load", cpuLoad);
                }
            }
        } catch (Exception e) {
            Log.e("DyApm_TAG", "get Device Raw Report Data e = " + e.toString());
        } finally {
            result.toString();
        }
        return result.toString();
    }


    /**
     * Returns an empty string if fpsData is null or a put fails. The raw counts are written under
     * the FpsData key constants before the ratios.
     */
    public static String fpsDataToJson(FpsData fpsData) {
        String jsonString = "";
        try {
            JSONObject extraData = new JSONObject();
            extraData.put("fps", fpsData.fps);
            extraData.put("fps_scene", fpsData.scene);
            extraData.put("sumFrame", fpsData.sumFrame);
            extraData.put("sumDroppedFrame", fpsData.sumDroppedFrame);
            extraData.put("sumFrameCost", fpsData.sumFrameCost);

            extraData.put(FpsData.KEY_FROZEN, fpsData.droppedFrozen);
            extraData.put(FpsData.KEY_HIGH, fpsData.droppedHigh);
            extraData.put(FpsData.KEY_MIDDLE, fpsData.droppedMiddle);
            extraData.put(FpsData.KEY_NORMAL, fpsData.droppedNormal);
            extraData.put(FpsData.KEY_BEST, fpsData.droppedBest);

            extraData.put(FpsData.KEY_SUM_FROZEN, fpsData.dropSumFrozen);
            extraData.put(FpsData.KEY_SUM_HIGH, fpsData.dropSumHigh);
            extraData.put(FpsData.KEY_SUM_MIDDLE, fpsData.dropSumMiddle);
            extraData.put(FpsData.KEY_SUM_NORMAL, fpsData.dropSumNormal);
            extraData.put(FpsData.KEY_SUM_BEST, fpsData.dropSumBest);

            // Each level's dropped count is divided by total frames, and the float cast avoids
            // integer division. For example, droppedHigh 3 with sumFrame 60 gives 0.05 rather than
            // 0. A zero denominator yields 0.0 instead of NaN or Infinity.
            extraData.put(FpsData.RATIO_FROZEN, fpsData.sumFrame == 0 ? 0.0 : fpsData.droppedFrozen / (float) fpsData.sumFrame);
            extraData.put(FpsData.RATIO_HIGH, fpsData.sumFrame == 0 ? 0.0 : fpsData.droppedHigh / (float) fpsData.sumFrame);
            extraData.put(FpsData.RATIO_MIDDLE, fpsData.sumFrame == 0 ? 0.0 : fpsData.droppedMiddle / (float) fpsData.sumFrame);
            extraData.put(FpsData.RATIO_NORMAL, fpsData.sumFrame == 0 ? 0.0 : fpsData.droppedNormal / (float) fpsData.sumFrame);
            extraData.put(FpsData.RATIO_BEST, fpsData.sumFrame == 0 ? 0.0 : fpsData.droppedBest / (float) fpsData.sumFrame);

            // Here each level's dropSum is divided by sumDroppedFrame, giving its share of all
            // dropped frames. For example, dropSumHigh 12 out of 48 dropped frames gives 0.25.
            extraData.put(FpsData.DROP_RATIO_FROZEN, fpsData.sumDroppedFrame == 0 ? 0.0 : fpsData.dropSumFrozen / (float) fpsData.sumDroppedFrame);
            extraData.put(FpsData.DROP_RATIO_HIGH, fpsData.sumDroppedFrame == 0 ? 0.0 : fpsData.dropSumHigh / (float) fpsData.sumDroppedFrame);
            extraData.put(FpsData.DROP_RATIO_MIDDLE, fpsData.sumDroppedFrame == 0 ? 0.0 : fpsData.dropSumMiddle / (float) fpsData.sumDroppedFrame);
            extraData.put(FpsData.DROP_RATIO_NORMAL, fpsData.sumDroppedFrame == 0 ? 0.0 : fpsData.dropSumNormal / (float) fpsData.sumDroppedFrame);
            extraData.put(FpsData.DROP_RATIO_BEST, fpsData.sumDroppedFrame == 0 ? 0.0 : fpsData.dropSumBest / (float) fpsData.sumDroppedFrame);

            jsonString = extraData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

}
