package com.music.player.start;

import android.view.View;
import android.widget.PopupMenu;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.testing.BackgroundInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start taps as a finger does: the exit pop-up's ad close button opens the ad survey's menu, and a tap on its
 * "Not interested" chooses it (the ad goes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTapTest {

    @Test
    public void theStartChoosesTheSurveyMenusItem() throws Exception {
        BackgroundInit.await();
        Map<String, Object> config = new HashMap<>(); // the example server's published values
        config.put("ads_global_config", "{\"enable\":true,\"ad_close_button_show\":true}");
        config.put("ads_exit_config", "{\"enable\":true,\"placement_id\":\"exit\"}");
        config.put("ads_survey_enable", "true");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        for (String other : new String[] {"start.action", "start.data", "start.type", "start.extras", "start.component", "start.device"}) {
            System.clearProperty(other); // the launcher's start of a fresh device
        }
        System.setProperty("start.clicks", "<|#bt|Not interested"); // back opens the exit pop-up (no rating prompt on a first launch)
        try {
            new Start().start();
        } finally {
            System.clearProperty("start.clicks");
        }
        PopupMenu survey = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(survey != null);
        View closeButton = ReflectionHelpers.getField(survey, "mAnchor");
        assertFalse("the ad with its close button is gone", closeButton.isAttachedToWindow());
    }
}
