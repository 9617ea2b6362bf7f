package com.music.player.module.other.equalizer;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.music.player.testing.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AudioEffectsManager;
import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 28: the equalizer screen shows one slider per band of the playing session, its switch turns the effects on, and
 * a preset chosen sets the bands to the device's levels for it.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerActivityTest {

    @Test
    public void theScreenShowsTheBandsAndItsSwitchEnablesTheEffects() throws Exception {
        connectAndPlay("eq.wav");
        ActivityController<EqualizerActivity> screen = Robolectric.buildActivity(EqualizerActivity.class).setup();
        EqualizerActivity activity = screen.get();
        ShadowLooper.idleMainLooper();

        ViewGroup bars = activity.findViewById(R.id.ln);
        assertEquals(AudioEffectsManager.EqualizerSettings.getNumberOfBands(), bars.getChildCount());
        // the switch in the toolbar
        CompoundButton effects = activity.toolbar.getMenu().findItem(R.id.lt).getActionView().findViewById(R.id.lo);
        assertFalse(effects.isChecked());
        effects.performClick();
        assertTrue(AudioEffectsManager.isEnabled());

        // the device's presets: choosing one shows its band levels
        assertTrue(Screens.clickText(activity.findViewById(R.id.a23), "Pop"));
        ShadowLooper.idleMainLooper();
        List<String> shown = new ArrayList<>();
        Screens.collectTexts(bars, shown);
        assertEquals(Arrays.asList("60 Hz", "-1.0", "230 Hz", "+2.0", "910 Hz", "+5.0", "4 kHz", "+1.0", "14 kHz", "-2.0"), shown);
        screen.pause().stop().destroy();
    }
}
