package com.music.player.feature.ads.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.main.MainActivity;
import com.music.player.testing.BackgroundInit;
import com.music.player.testing.Screens;
import music.download.free.muiscplayer.offline.mp3player.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUiAutomation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Back on the main screen offers the exit pop-up (with its ad slot) instead of leaving at once. */
@RunWith(RobolectricTestRunner.class)
public class ExitInterstitialPopupFragmentTest {

    /** The device's back key on the main screen opens the pop-up: its title, close, the exit ad, and an exit button that leaves. */
    @Test
    public void theBackKeyShowsTheExitPopupWhoseExitLeaves() throws Exception {
        // the example server's published ad configs
        BackgroundInit.await();
        Map<String, Object> config = new HashMap<>();
        config.put("ads_global_config", "{\"enable\":true}");
        config.put("ads_exit_config", "{\"enable\":true,\"placement_id\":\"exit\"}");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // the back key to the focused window, as a device delivers it (a first launch shows no rating sheet)
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("score_guide"));
        assertTrue(ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());

        View sheet = Screens.dialogRoot(activity, "exit_interstitial_popup");
        for (View shown : new View[] {Screens.findText(sheet, "Exit the app?"), Screens.findText(sheet, "Exit"),
                Screens.findText(sheet, "Open"), sheet.findViewById(R.id.gw)}) {
            assertTrue(String.valueOf(shown), shown != null && shown.isShown() && shown.getHeight() > 0 && shown.getHeight() < 1920);
        }
        // the full-screen sheet's container stays clear (onStart clears it), so above the card the screen shows dimmed
        Drawable container = sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet).getBackground();
        assertTrue(String.valueOf(container), container == null || container.getOpacity() == PixelFormat.TRANSPARENT);
        assertTrue(Screens.clickText(sheet, "Exit"));
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("exit_interstitial_popup"));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        controller.pause().stop().destroy();
    }
}
