/*
 * Ad config read through Gson that maps a category to a reward count and caps the number of reward
 * watches per day.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import com.music.player.ads.config.AdConfig;

import java.util.Map;

public class RewardConfig extends AdConfig {


    @SerializedName("reward_range")
    private Map<String, String> rewardRange = null;

    @SerializedName("every_day_watch_limit")
    private int everyDayWatchLimit = 3;//默认是3次

    /**
     * Looks the category up in the reward range, falling back to the "other" entry and then to
     * fixed defaults per category.
     */
    public int getRewardCount(int category) {
        // Both stay -1 until found; a missing or non-numeric "other" entry throws
        // NumberFormatException inside the try and leaves rewardNum at -1.
        int result = -1;
        int rewardNum = -1;
        if (rewardRange != null) {
            result = RangeLookupKt.findIndexForRange(rewardRange, category);
            String reward = rewardRange.get("other");
            try {
                rewardNum = Integer.parseInt(reward);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // With no range map, category 1 gives 10, categories 2 and 3 give 5, and anything else
        // gives 0. With "other" set to "7" and no matching range, every category gives 7, while an
        // "other" of "-1" counts as absent.
        if (result == -1) {
            // default由category对应查询
            if (rewardNum != -1) {
                result = rewardNum;
            } else {
                if (category == 1) {
                    result = 10;
                } else if (category == 2 || category == 3) {
                    result = 5;
                } else {
                    result = 0;
                }
            }
        }
        return result;
    }

    /**
     * 是否可以领取奖励
     */
    public boolean hasWatchesLeft() {
        AdConfigManager provider = (
                AdConfigManager) ManagerRegistry.get("IAdConfigManager");
        // Watching is allowed while getConfigVersion() is below the limit; with the default of 3,
        // values 0 to 2 allow it.
        return provider.getConfigVersion() < everyDayWatchLimit;
    }
}
