package com.music.player.module.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.music.player.testing.BackgroundInit;
import com.music.player.databinding.FragmentUnlockBinding;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.licence.unlock.UnlockPlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Job 53: an old ".lmf" file opens the unlock screen instead of playing; paying its coin price
 * unlocks play for the rest of the day.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockUtilTest {

    @Test
    public void oldLmfFileIsUnlockedWithCoinsForTheDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File lmf = new File(app.getCacheDir(), "song.lmf");
        assertTrue(lmf.createNewFile());
        assertTrue(lmf.setLastModified(System.currentTimeMillis() - 3L * 24 * 3600 * 1000));
        File today = new File(app.getCacheDir(), "new.lmf");
        assertTrue(today.createNewFile());
        // the app's start-up gives the user a coin row (30 coins to start): the coin page was never opened

        assertTrue(UnlockUtil.INSTANCE.checkUnlockForFile(today.getPath(), app, "alvatix_download", "click_media_alvatix"));
        assertFalse(UnlockUtil.INSTANCE.checkUnlockForFile(lmf.getPath(), app, "alvatix_download", "click_media_alvatix"));
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), unlock.getComponent().getClassName());

        ShadowLooper.idleMainLooper();
        BackgroundInit.await();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, unlock).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        UnlockPlayFragment screen = (UnlockPlayFragment) activity.getCurrentFragment();
        FragmentUnlockBinding binding = screen.binding;
        // the balance is read off the main thread
        for (int i = 0; i < 100 && !"30".contentEquals(binding.coinCountText.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("30", binding.coinCountText.getText().toString());
        assertEquals("10 coins", binding.priceValueText.getText().toString());

        binding.cardLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(UnlockUtil.INSTANCE.checkUnlockForFile(lmf.getPath(), app, "alvatix_download", "click_media_alvatix"));
    }
}
