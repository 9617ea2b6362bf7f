/*
 * Drives the unlock screen into the not-enough-coins case. A file dated three days back is refused
 * by UnlockUtil, which starts the unlock screen; the test then drains the account's coins through
 * a separate LarkCoinViewModel and taps the price card. The coin balance arrives off the main
 * thread, so each wait is a loop that sleeps and drains the main looper until the expected value
 * shows. Last it checks the dialog's texts, that back leaves it open, and that Cancel removes it
 * without closing the screen.
 */
package com.music.player.module.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.music.player.testing.BackgroundInit;
import com.music.player.databinding.FragmentUnlockBinding;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.licence.unlock.UnlockPlayFragment;
import com.music.player.testing.Screens;
import app.core.LarkTaskKt;
import com.music.v4.gui.viewmodels.LarkCoinViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** A user without coins (a class of its own: the coin store outlives a test method). */
@RunWith(RobolectricTestRunner.class)
public class NotEnoughCoinsTest {

    /**
     * With no coins, "10 coins" on the unlock screen opens the not-enough-coins dialog: it says so and
     * offers Cancel and Earn coins; back does not close it, Cancel does.
     */
    @Test
    public void noCoinsOpensTheNotEnoughCoinsDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File lmf = new File(app.getCacheDir(), "song.lmf");
        assertTrue(lmf.createNewFile());
        // Three days is 3 × 24 × 3600 × 1000 = 259,200,000 ms before now, old enough for the check
        // below to return false.
        assertTrue(lmf.setLastModified(System.currentTimeMillis() - 3L * 24 * 3600 * 1000));
        // false means locked; the call also starts the unlock screen, whose intent is taken from
        // the application two lines below.
        assertFalse(UnlockUtil.INSTANCE.checkUnlockForFile(lmf.getPath(), app, "alvatix_download", "click_media_alvatix"));
        ShadowLooper.idleMainLooper();
        BackgroundInit.await();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Idling a full second runs delayed posts too, so the fragment is in place before its
        // binding is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FragmentUnlockBinding binding = ((UnlockPlayFragment) activity.getCurrentFragment()).binding;
        assertEquals("10 coins", binding.priceValueText.getText().toString());
        // the start-up's 30 coins are spent elsewhere first
        for (int i = 0; i < 100 && !"30".contentEquals(binding.coinCountText.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A second view model for the same udid spends the coins; the empty forever-observer makes
        // its LiveData active, and the loop waits up to 100 × 50 ms for a first value.
        LarkCoinViewModel coins = LarkCoinViewModel.Companion.provideFactory(LarkTaskKt.getUdid(app)).create(LarkCoinViewModel.class);
        coins.getCoinsLiveData().observeForever(c -> { });
        for (int i = 0; i < 100 && coins.getCoinsLiveData().getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Spending all 30 leaves 0, below the 10-coin price; the following loop waits until the
        // screen shows that 0.
        assertTrue(coins.spendCoins(30));
        for (int i = 0; i < 100 && !"0".contentEquals(binding.coinCountText.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        binding.cardLayout.performClick();
        ShadowLooper.idleMainLooper();
        // Each text must be shown with a non-zero height, not merely present in the view tree.
        View dialog = Screens.dialogRoot(activity, "coin_insufficient");
        for (String text : new String[] {"Not enough coins", "Cancel", "Earn coins"}) {
            View shown = Screens.findText(dialog, text);
            assertTrue(text, shown != null && shown.isShown() && shown.getHeight() > 0);
        }
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("coin_insufficient");
        // A back key release is sent straight to the dialog; it must still be showing afterwards.
        shown.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(shown.getDialog().isShowing());
        assertTrue(Screens.clickText(dialog, "Cancel"));
        ShadowLooper.idleMainLooper();
        // After Cancel the fragment is gone by its tag while the unlock screen itself stays open.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("coin_insufficient"));
        assertFalse(activity.isFinishing());
    }
}
