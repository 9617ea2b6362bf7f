/*
 * Decides which indexes in a sequence get an ad, from trigger_type and trigger_data. Type 1 is an
 * evenly spaced rule (total, first index, step); type 2 is an explicit ascending index list.
 * refreshState validates the data and, for lists, builds a lookup set; isTriggerAt, isPreloadAt
 * and getTriggerPositions return nothing until it has marked the trigger valid. Callers reset and
 * increment showCount, which caps how many type 1 triggers fire. ensureTrigger replaces missing or
 * invalid saved data with caller defaults.
 */
package com.music.player.ads.config;

import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AdTrigger {

    // trigger_type: 1 等间隔触发，2 列表触发
    @SerializedName("trigger_type")
    private int triggerType = 1; //默认等间隔触发

    /**
     * 【等间隔】  3 个值：总数、首次加载位置、间隔
     * <br/>
     * 【列表】  n 个值：按照顺序的加载列表
     */
    @SerializedName("trigger_data")
    private int[] triggerData = new int[0];

    //各触发序号对应的广告位 id
    @SerializedName("trigger_placement_ids")
    private String[] triggerPlacementIds = new String[0];

    @SerializedName("trigger_preload_interval")
    private int triggerPreloadInterval = 0;

    /**
     * Derived state, excluded from Gson by transient and recomputed by refreshState.
     */
    private transient boolean valid;
    private transient int showCount;

    private transient SparseIntArray triggerIndexSet;

    public AdTrigger() {
    }

    /**
     * 如果保存的数据为空，则重新创建，并提供默认配置
     */
    static AdTrigger ensureTrigger(AdTrigger live, int defType, int[] defData, int defPreload) {
        if (live == null) {
            live = new AdTrigger();
        }
        // Loaded data is validated first, so a valid saved configuration is kept as is.
        live.refreshState();
        if (!live.isValid()) {
            // setConfig does not validate, so the second refreshState is what updates valid and
            // the lookup set; if the defaults are invalid too, the trigger stays invalid.
            live.setConfig(defType, defData, defPreload);
            live.refreshState();
        }
        return live;
    }

    /**
     * 判断给定序号在加载列表中
     */
    public boolean isTriggerAt(int index) {
        if (!valid) {
            return false;
        }
        if (triggerType == 1) {
            //等间隔触发
            if (showCount >= triggerData[0]) { //超出总数
                return false;
            }
            int trigger = triggerData[2];
            if (trigger <= 0) { //不需要加载了
                return false;
            }
            //是否满足加载条件
            return index >= triggerData[1] && (index - triggerData[1]) % trigger == 0;
        } else {
            //列表触发
            return triggerIndexSet.get(index) != 0;
        }
    }

    /**
     * 判断给定序号是否需要预加载（需要保证数据是有效的，否则没意义）
     */
    public boolean isPreloadAt(int index) {
        // Looks ahead by the preload distance: with an interval of 2, index 3 is a preload point
        // when index 5 triggers.
        return isTriggerAt(index + triggerPreloadInterval);
    }

    public int getTriggerPreloadInterval() {
        return triggerPreloadInterval;
    }

    boolean isValid() {
        return valid;
    }

    /**
     * 校验数据正确性
     */
    boolean checkConfigData() {
        if (triggerPreloadInterval < 0) {
            return false;
        }
        if (triggerType == 1) {
            return triggerData != null
                    && triggerData.length == 3
                    && triggerData[0] >= 0
                    && triggerData[1] >= 0
                    && triggerData[2] >= 1;
        }
        if (triggerType == 2) {
            if (triggerData == null || triggerData.length < 1) {        //长度需大于等于 1
                return false;
            }
            if (triggerData[0] < 0) {  //判断起始数大于等于0
                return false;
            }
            // Requiring strictly increasing values also rules out duplicates and, with the first
            // value at least 0, keeps every index non-negative.
            for (int i = 1; i < triggerData.length; i++) {            //判断从第 2 个数开始是递增的
                if (triggerData[i - 1] >= triggerData[i]) {
                    return false;
                }
            }
            return true;
        }
        // Any trigger type other than 1 or 2 is invalid.
        return false;
    }

    public int[] getTriggerPositions(int maxPosition, boolean needPreload) {
        if (!isValid()) {
            return new int[0];
        }
        if (triggerType == 1) {
            int distance = triggerData[2];
            if (needPreload) {
                distance--;
            }
            if (distance <= 0) {
                return new int[0];
            }
            int begin = triggerData[1];
            // Count of positions up to maxPosition, capped at the total. Example {10, 2, 3} with
            // maxPosition 20 and no preload: (20 - 2 + 3) / 3 = 7, giving 2, 5, ..., 20.
            // Math.max(0, ...) covers maxPosition below begin, where the quotient goes negative.
            int max = Math.max(0, Math.min((maxPosition - begin + distance) / distance, triggerData[0]));
            int[] positions = new int[max];
            // Positions always advance by the configured step; the preload decrement only changes
            // the divisor used for the count.
            int step = triggerData[2];
            for (int i = 0; i < max; i++, begin += step) {
                positions[i] = begin;
            }
            return positions;
        } else {
            if (!needPreload) {
                for (int i = 0; i < triggerData.length; i++) {
                    if (triggerData[i] > maxPosition) {
                        return Arrays.copyOf(triggerData, i);
                    }
                }
            } else {
                for (int i = 0; i < triggerData.length; i++) {
                    // With preload the limit grows by one per element. Example list {1, 4, 9} with
                    // maxPosition 7: without preload 9 > 7 cuts it to {1, 4}; with preload 9 > 9
                    // fails, so all three are kept.
                    if (triggerData[i] > maxPosition + i) {
                        return Arrays.copyOf(triggerData, i);
                    }
                }
            }
            return Arrays.copyOf(triggerData, triggerData.length);
        }
    }

    @Nullable
    public String getTriggerPlacementId(int index) {
        // Null, negative or out-of-range indexes give null rather than an exception.
        if (triggerPlacementIds == null || index < 0 || index >= triggerPlacementIds.length) {
            return null;
        }
        return triggerPlacementIds[index];
    }

    public void resetCount() {
        showCount = 0;
    }

    public void incrementCount() {
        showCount++;
    }

    void refreshState() {
        valid = checkConfigData();
        if (valid && triggerType == 2) {
            triggerIndexSet = new SparseIntArray(triggerData.length);
            for (int index : triggerData) {
                triggerIndexSet.put(index, 1);
            }
        }
    }

    /**
     * Does not revalidate; refreshState must follow before the trigger is used.
     */
    void setConfig(int type, int[] config, int preloadInterval) {
        triggerType = type;
        triggerData = config;
        triggerPreloadInterval = preloadInterval;
    }

    /**
     * Leaves valid false, so queries return nothing until refreshState runs.
     */
    public AdTrigger(int type, int[] data, String[] placementIds, int perloadInterval) {
        triggerType = type;
        triggerData = data;
        triggerPlacementIds = placementIds;
        triggerPreloadInterval = perloadInterval;
    }
}
