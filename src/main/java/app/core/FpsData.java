/*
 * Holds one sample's values in public mutable fields with no checks, filled in by the caller. The
 * class itself keeps no relation between its fields, such as the per-level counts adding up to the
 * totals.
 */
package app.core;

/**
 * One frame-rate slice of a scene as the trace plugin reported it (ApmDataConverter.parseFpsData):
 * frames, dropped frames per drop level and their sums. The KEY_/RATIO_ names key the report JSON.
 */
public class FpsData {
    /**
     * These constants are only key names. Each of the five drop levels, from frozen to best, has a
     * KEY_, a KEY_SUM_, a RATIO_ and a DROP_RATIO_ name.
     */
    public static final String KEY_FROZEN = "dropped_frozen";
    public static final String KEY_HIGH = "dropped_high";
    public static final String KEY_MIDDLE = "dropped_middle";
    public static final String KEY_NORMAL = "dropped_normal";
    public static final String KEY_BEST = "dropped_best";
    public static final String KEY_SUM_FROZEN = "drop_sum_frozen";
    public static final String KEY_SUM_HIGH = "drop_sum_high";
    public static final String KEY_SUM_MIDDLE = "drop_sum_middle";
    public static final String KEY_SUM_NORMAL = "drop_sum_normal";
    public static final String KEY_SUM_BEST = "drop_sum_best";
    public static final String RATIO_FROZEN = "ratio_frozen";
    public static final String RATIO_HIGH = "ratio_high";
    public static final String RATIO_MIDDLE = "ratio_middle";
    public static final String RATIO_NORMAL = "ratio_normal";
    public static final String RATIO_BEST = "ratio_best";
    public static final String DROP_RATIO_FROZEN = "drop_ratio_frozen";
    public static final String DROP_RATIO_HIGH = "drop_ratio_high";
    public static final String DROP_RATIO_MIDDLE = "drop_ratio_middle";
    public static final String DROP_RATIO_NORMAL = "drop_ratio_normal";
    public static final String DROP_RATIO_BEST = "drop_ratio_best";

    public String scene;
    public String tag;
    public String process;
    public long time;
    public double fps;
    public int sumFrame;
    public double sumFrameCost;
    public int sumDroppedFrame;
    /**
     * The dropped* fields hold a count per drop level and the dropSum* fields hold the matching
     * sums; each pair lines up with a KEY_ and a KEY_SUM_ constant above.
     */
    public int droppedFrozen;
    public int droppedHigh;
    public int droppedMiddle;
    public int droppedNormal;
    public int droppedBest;
    public int dropSumFrozen;
    public int dropSumHigh;
    public int dropSumMiddle;
    public int dropSumNormal;
    public int dropSumBest;

    /**
     * Shows only scene, fps, the frame totals, process and time. The tag and the per-level drop
     * fields are left out, so any log built on this string lacks them.
     */
    @Override
    public String toString() {
        return "FpsData{scene='" + scene + "', fps=" + fps + ", sumFrame=" + sumFrame
                + ", sumDroppedFrame=" + sumDroppedFrame + ", process='" + process + "', time=" + time + '}';
    }
}
