/*
 * Formats byte counts for display and collects the current process's memory breakdown into a map
 * of named integers. collect chooses a source by API level: from Android Q it reads
 * Debug.getMemoryInfo for the process, and below Q it asks ActivityManager for a per-process
 * report. Both collectors put total PSS first, then either the platform's summary stats or sums of
 * private dirty and clean values read by reflection. Any failure is logged, and whatever was
 * filled so far is returned.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.tencent.matrix.util.ReflectUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class MemoryStats {
    /**
     * @param memSize 设置的内存大小 单位是B
     * @return 返回的格式化的内存大小字符串
     */
    public static String formatSize(long memSize) {
        // Uses steps of 1024 and truncates instead of rounding. 1023 gives "1023B", and 1536 gives
        // "1KB". Megabytes and gigabytes keep two decimals with the hundredths zero-padded, and a
        // negative input falls into the byte case, so -5 gives "-5B".
        String resultInfo = "";
        if (memSize < 1024) {
            resultInfo = String.valueOf(memSize) + "B";
        } else {
            memSize = memSize / 1024;
            if (memSize < 1024) {
                resultInfo = String.valueOf(memSize) + "KB";
            } else {
                long kbSize = memSize;
                memSize = memSize / 1024;
                if (memSize < 1024) {
                    // kbSize is still in kilobytes, so the hundredths come from finer data. 1100
                    // KB gives scaled 107, which prints "1.07MB", and the padding keeps 7 from
                    // reading as .7.
                    long scaled = kbSize * 100 / 1024;
                    resultInfo = String.valueOf(scaled / 100) + "." + (scaled % 100 < 10 ? "0" : "") + String.valueOf(scaled % 100) + "MB";
                } else {
                    // Past 1024 MB the hundredths come from whole megabytes, and larger sizes
                    // still print in gigabytes. 3072 MB gives scaled 300, which prints "3.00GB".
                    long scaled = memSize * 100 / 1024;
                    resultInfo = String.valueOf(scaled / 100) + "." + (scaled % 100 < 10 ? "0" : "") + String.valueOf(scaled % 100) + "GB";
                }
            }
        }
        return resultInfo;
    }

    /**
     * Values are in the units the platform reports, kilobytes for PSS, and both paths use the same
     * keys. Only the pre-Q path uses context.
     */
    public static HashMap<String, Integer> collect(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return collectWithMemoryInfo(context);
        } else {
            return collectWithActivityManager(context);
        }
    }

    /**
     * Reads the memory info for the calling process directly, without going through a system
     * service.
     */
    private static HashMap<String, Integer> collectWithMemoryInfo(Context context) {
        HashMap<String, Integer> memInfoMap = new HashMap<>();
        try {
            Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memInfo);
            // Total PSS is stored first, so it is present even when a later step throws.
            memInfoMap.put("mem_totalPss", memInfo.getTotalPss());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Summary stats come back as strings and are parsed. A missing stat makes parseInt
                // throw, and the catch then leaves a partial map.
                memInfoMap.put("mem_javaHeap", Integer.parseInt(memInfo.getMemoryStat("summary.java-heap")));
                memInfoMap.put("mem_nativeHeap", Integer.parseInt(memInfo.getMemoryStat("summary.native-heap")));
                memInfoMap.put("mem_code", Integer.parseInt(memInfo.getMemoryStat("summary.code")));
                memInfoMap.put("mem_stack", Integer.parseInt(memInfo.getMemoryStat("summary.stack")));
                memInfoMap.put("mem_graphics", Integer.parseInt(memInfo.getMemoryStat("summary.graphics")));
                memInfoMap.put("mem_privateOther", Integer.parseInt(memInfo.getMemoryStat("summary.private-other")));
                memInfoMap.put("mem_system", Integer.parseInt(memInfo.getMemoryStat("summary.system")));
            } else {
                // Without summary stats, the private dirty and clean totals are read from fields
                // by reflection, and per-category values come from the getOtherPrivate methods by
                // index.
                int dalvikPrivateDirty = (int) ReflectUtils.getField(Debug.MemoryInfo.class, "dalvikPrivateDirty", memInfo);
                int nativePrivateDirty = (int) ReflectUtils.getField(Debug.MemoryInfo.class, "nativePrivateDirty", memInfo);
                int otherPrivateDirty = (int) ReflectUtils.getField(Debug.MemoryInfo.class, "otherPrivateDirty", memInfo);
                int dalvikPrivateClean = (int) ReflectUtils.getField(Debug.MemoryInfo.class, "dalvikPrivateClean", memInfo);
                int nativePrivateClean = (int) ReflectUtils.getField(Debug.MemoryInfo.class, "nativePrivateClean", memInfo);
                int otherPrivateClean = (int) ReflectUtils.getField(Debug.MemoryInfo.class, "otherPrivateClean", memInfo);
                Method otherCleanMethod = ReflectUtils.getMethod(memInfo, "getOtherPrivateClean", int.class);
                Method otherDirtyMethod = ReflectUtils.getMethod(memInfo, "getOtherPrivateDirty", int.class);
                // The Java heap is the dalvik private dirty total plus both private values of
                // other-category 12.
                int javaHeap = (int) otherDirtyMethod.invoke(memInfo, 12)
                        + dalvikPrivateDirty
                        + (int) otherCleanMethod.invoke(memInfo, 12);
                memInfoMap.put("mem_javaHeap", javaHeap);
                memInfoMap.put("mem_nativeHeap", nativePrivateDirty);

                // Code adds the clean and dirty values of categories 6 through 11.
                int code = (int) otherCleanMethod.invoke(memInfo, 6)
                        + (int) otherDirtyMethod.invoke(memInfo, 6)
                        + (int) otherCleanMethod.invoke(memInfo, 7)
                        + (int) otherDirtyMethod.invoke(memInfo, 7)
                        + (int) otherCleanMethod.invoke(memInfo, 8)
                        + (int) otherDirtyMethod.invoke(memInfo, 8)
                        + (int) otherCleanMethod.invoke(memInfo, 9)
                        + (int) otherDirtyMethod.invoke(memInfo, 9)
                        + (int) otherCleanMethod.invoke(memInfo, 10)
                        + (int) otherDirtyMethod.invoke(memInfo, 10)
                        + (int) otherCleanMethod.invoke(memInfo, 11)
                        + (int) otherDirtyMethod.invoke(memInfo, 11);
                memInfoMap.put("mem_code", code);

                // Stack takes only the dirty value of category 1.
                int stack = (int) otherDirtyMethod.invoke(memInfo, 1);
                memInfoMap.put("mem_stack", stack);
                // Graphics adds the clean and dirty values of categories 4, 17 and 18.
                int graphics = (int) otherCleanMethod.invoke(memInfo, 4)
                        + (int) otherDirtyMethod.invoke(memInfo, 4)
                        + (int) otherCleanMethod.invoke(memInfo, 17)
                        + (int) otherDirtyMethod.invoke(memInfo, 17)
                        + (int) otherCleanMethod.invoke(memInfo, 18)
                        + (int) otherDirtyMethod.invoke(memInfo, 18);
                memInfoMap.put("mem_graphics", graphics);
                int privateClean = dalvikPrivateClean + nativePrivateClean + otherPrivateClean;
                int privateDirty = dalvikPrivateDirty + nativePrivateDirty + otherPrivateDirty;
                // Private other is what remains of all private memory after the five named parts.
                // 10000 private with java 4000, native 2000, code 1500, stack 100 and graphics 900
                // leaves 1500.
                memInfoMap.put("mem_privateOther", privateClean + privateDirty - (javaHeap + nativePrivateDirty + code + stack + graphics));
                // System is total PSS minus all private memory, so 12000 PSS with 10000 private
                // gives 2000.
                memInfoMap.put("mem_system", memInfo.getTotalPss() - privateClean - privateDirty);
            }
        } catch (Throwable e) {
            // Reflection, invocation or parsing errors are logged here instead of thrown, and the
            // map filled so far is returned.
            Log.e("Memory_TAG"," get proc running mem e = " + e.toString());
        }
        return memInfoMap;
    }

    /**
     * Asks ActivityManager about this process by its own pid. The result has one entry per
     * requested pid, so index 0 is this process. The calculations that follow match the Q path
     * step for step.
     */
    private static HashMap<String, Integer> collectWithActivityManager(Context context) {
            HashMap<String, Integer> memInfoMap = new HashMap<>();
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                Debug.MemoryInfo memInfo = memoryInfoArray[0];
                memInfoMap.put("mem_totalPss", memoryInfoArray[0].getTotalPss());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    memInfoMap.put("mem_javaHeap", Integer.parseInt(memInfo.getMemoryStat("summary.java-heap")));
                    memInfoMap.put("mem_nativeHeap", Integer.parseInt(memInfo.getMemoryStat("summary.native-heap")));
                    memInfoMap.put("mem_code", Integer.parseInt(memInfo.getMemoryStat("summary.code")));
                    memInfoMap.put("mem_stack", Integer.parseInt(memInfo.getMemoryStat("summary.stack")));
                    memInfoMap.put("mem_graphics", Integer.parseInt(memInfo.getMemoryStat("summary.graphics")));
                    memInfoMap.put("mem_privateOther", Integer.parseInt(memInfo.getMemoryStat("summary.private-other")));
                    memInfoMap.put("mem_system", Integer.parseInt(memInfo.getMemoryStat("summary.system")));
                } else {
                    int dalvikPrivateDirty = (int) ReflectUtils.getField(Debug.MemoryInfo.class, "dalvikPrivateDirty", memInfo);
                    int nativePrivateDirty = (int) ReflectUtils.getField(Debug.MemoryInfo.class, "nativePrivateDirty", memInfo);
                    int otherPrivateDirty = (int) ReflectUtils.getField(Debug.MemoryInfo.class, "otherPrivateDirty", memInfo);
                    int dalvikPrivateClean = (int) ReflectUtils.getField(Debug.MemoryInfo.class, "dalvikPrivateClean", memInfo);
                    int nativePrivateClean = (int) ReflectUtils.getField(Debug.MemoryInfo.class, "nativePrivateClean", memInfo);
                    int otherPrivateClean = (int) ReflectUtils.getField(Debug.MemoryInfo.class, "otherPrivateClean", memInfo);
                    Method otherCleanMethod = ReflectUtils.getMethod(memInfo, "getOtherPrivateClean", int.class);
                    Method otherDirtyMethod = ReflectUtils.getMethod(memInfo, "getOtherPrivateDirty", int.class);
                    int javaHeap = (int) otherDirtyMethod.invoke(memInfo, 12)
                            + dalvikPrivateDirty
                            + (int) otherCleanMethod.invoke(memInfo, 12);
                    memInfoMap.put("mem_javaHeap", javaHeap);
                    memInfoMap.put("mem_nativeHeap", nativePrivateDirty);

                    int code = (int) otherCleanMethod.invoke(memInfo, 6)
                            + (int) otherDirtyMethod.invoke(memInfo, 6)
                            + (int) otherCleanMethod.invoke(memInfo, 7)
                            + (int) otherDirtyMethod.invoke(memInfo, 7)
                            + (int) otherCleanMethod.invoke(memInfo, 8)
                            + (int) otherDirtyMethod.invoke(memInfo, 8)
                            + (int) otherCleanMethod.invoke(memInfo, 9)
                            + (int) otherDirtyMethod.invoke(memInfo, 9)
                            + (int) otherCleanMethod.invoke(memInfo, 10)
                            + (int) otherDirtyMethod.invoke(memInfo, 10)
                            + (int) otherCleanMethod.invoke(memInfo, 11)
                            + (int) otherDirtyMethod.invoke(memInfo, 11);
                    memInfoMap.put("mem_code", code);

                    int stack = (int) otherDirtyMethod.invoke(memInfo, 1);
                    memInfoMap.put("mem_stack", stack);
                    int graphics = (int) otherCleanMethod.invoke(memInfo, 4)
                            + (int) otherDirtyMethod.invoke(memInfo, 4)
                            + (int) otherCleanMethod.invoke(memInfo, 17)
                            + (int) otherDirtyMethod.invoke(memInfo, 17)
                            + (int) otherCleanMethod.invoke(memInfo, 18)
                            + (int) otherDirtyMethod.invoke(memInfo, 18);
                    memInfoMap.put("mem_graphics", graphics);
                    int privateClean = dalvikPrivateClean + nativePrivateClean + otherPrivateClean;
                    int privateDirty = dalvikPrivateDirty + nativePrivateDirty + otherPrivateDirty;
                    memInfoMap.put("mem_privateOther", privateClean + privateDirty - (javaHeap + nativePrivateDirty + code + stack + graphics));
                    memInfoMap.put("mem_system", memInfo.getTotalPss() - privateClean - privateDirty);
                }
            } catch (Throwable e) {
                // Any failure, such as the service lookup or a stat that fails to parse, is
                // logged, and the partial map is still returned.
                Log.e("Memory_TAG", " get proc running mem e = " + e.toString());
            }
        return memInfoMap;
    }

}
