package com.music.player.feature.ads.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;

import com.music.player.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job 49: back on the main screen offers the exit pop-up (with its ad slot) instead of leaving at once. */
@RunWith(RobolectricTestRunner.class)
public class ExitInterstitialPopupFragmentTest {

    @Test
    public void backOnTheMainScreenShowsTheExitPopup() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        Fragment popup = activity.getSupportFragmentManager().findFragmentByTag("exit_interstitial_popup");
        assertNotNull(popup);
        assertTrue(popup.getView().isShown());
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
