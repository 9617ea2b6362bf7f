package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.module.base.util.UserSPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The coins one watched reward ad earns (ads_larkcoin_reward_config): the n-th watch of the day is
 * looked up in the configured ranges, then in "other", then in the built-in defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardConfigTest {

    private static RewardConfig parse(String json) {
        return GsonHolder.get().fromJson(json, RewardConfig.class);
    }

    @Test
    public void aWatchEarnsTheCoinsOfItsRangeElseOtherElseTheDefaults() {
        RewardConfig config = parse("{\"placement_id\":\"ca-app-pub-coin\",\"enable\":true,"
                + "\"reward_range\":{\"1-2\":\"20\",\"3-5\":\"8\",\"other\":\"2\"}}");
        assertEquals("ca-app-pub-coin", config.getPlacementId());
        assertEquals(20, config.getRewardCount(1));
        assertEquals(20, config.getRewardCount(2));
        assertEquals(8, config.getRewardCount(5));
        assertEquals(2, config.getRewardCount(6));

        // Without ranges: 10 coins for the first watch, 5 for the second and third, none after.
        RewardConfig defaults = parse("{}");
        assertEquals(10, defaults.getRewardCount(1));
        assertEquals(5, defaults.getRewardCount(3));
        assertEquals(0, defaults.getRewardCount(4));

        // A broken range value or "other" falls back to the defaults.
        RewardConfig broken = parse("{\"reward_range\":{\"1-1\":\"x\",\"other\":\"many\"}}");
        assertEquals(10, broken.getRewardCount(1));
        assertEquals(5, broken.getRewardCount(2));
    }

    /** On the first day, with no reward ad watched yet, the daily limit is not reached. */
    @Test
    @Config(application = MusicPlayerApplication.class)
    public void aFirstDayHasWatchesLeft() {
        assertEquals(0, UserSPUtil.INSTANCE.getLarkCoinAdWatchCount());
        assertTrue(parse("{}").hasWatchesLeft());
    }
}
