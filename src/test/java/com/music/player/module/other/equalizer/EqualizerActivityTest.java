package com.music.player.module.other.equalizer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.module.base.widget.BlockSeekBar;
import com.music.player.testing.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AudioEffectsManager;
import app.core.ThemeAttrUtils;
import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.gui.audio.SongsTabTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The equalizer screen shows one slider per band of the playing session, its switch turns the effects on, and
 * a preset chosen sets the bands to the device's levels for it; bass boost is set by a touch and kept; the balance's
 * thumb shows at the centre (the balance is centred) and goes where a touch puts it.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the balance's thumb is looked at as drawn
    public void theScreenShowsTheBandsAndItsSwitchEnablesTheEffects() throws Exception {
        connectAndPlay("eq.wav");
        // the song plays at 1.5x, chosen in the player's speed sheet
        PlaybackProvider.setRate(1.5f);
        ShadowLooper.idleMainLooper();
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
        ShadowLooper.idleMainLooper();
        // turning the effects on leaves the song's speed as chosen
        assertEquals(1.5f, PlaybackProvider.getRate(), 0.01f);

        // the device's presets: choosing one shows its band levels
        assertTrue(Screens.clickText(activity.findViewById(R.id.a23), "Pop"));
        ShadowLooper.idleMainLooper();
        List<String> shown = new ArrayList<>();
        Screens.collectTexts(bars, shown);
        assertEquals(Arrays.asList("60 Hz", "-1.0", "230 Hz", "+2.0", "910 Hz", "+5.0", "4 kHz", "+1.0", "14 kHz", "-2.0"), shown);

        // bass boost set by a touch at the middle of its bar, and kept for the screen's next opening
        View window = layout(activity);
        touch(window, activity.findViewById(R.id.e1), 0.55f);
        assertEquals(0.5f, AudioEffectsManager.BassBoostSettings.getStrength(), 0.01f);
        // the balance's thumb (drawn in the theme's main colour) at the centre, then where a touch puts it
        View balance = activity.findViewById(R.id.dr);
        int thumb = ThemeAttrUtils.getThemeColor(activity.getTheme(), com.android.crashx.R.attr.main_primary);
        assertEquals(Integer.toHexString(thumb), Integer.toHexString(pixel(balance, 0.5f)));
        touch(window, balance, 0.8f);
        assertEquals(Integer.toHexString(thumb), Integer.toHexString(pixel(balance, 0.8f)));
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(EqualizerActivity.class).setup();
        layout(screen.get());
        assertEquals(5, ((BlockSeekBar) screen.get().findViewById(R.id.e1)).getProgress());
        // the bar given 5 blocks shows just those, and a touch counts in them
        BlockSeekBar bass = screen.get().findViewById(R.id.e1);
        bass.setBlocksCount(5);
        window = layout(screen.get());
        assertEquals(5, bass.getChildCount());
        touch(window, bass, 0.55f);
        assertEquals(2, bass.getProgress());
        screen.pause().stop().destroy();
    }

    /** The colour the view draws at fx of its width, at its vertical centre. */
    private static int pixel(View view, float fx) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel((int) (view.getWidth() * fx), view.getHeight() / 2);
    }

    /** Pressed, moved and let go at a point of the view (fx of its width, at its vertical centre), through its window. */
    static void touch(View window, View view, float fx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * fx;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }
}
