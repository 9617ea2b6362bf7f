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

import android.os.Environment;

import app.core.AppContext;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.module.other.devtool.DragonActivity;
import com.music.player.testing.DeviceMediaStore;
import com.music.player.testing.Screens;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start taps as a finger does: the exit pop-up's ad close button opens the ad survey's menu, and a tap on its
 * "Not interested" chooses it (the ad goes); it swipes a list to a row not made yet, and an app's restart ends the run with
 * the device kept, as does its crash, once its crash handler took it.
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
        start("<|#bt|Not interested"); // back opens the exit pop-up (no rating prompt on a first launch)
        PopupMenu survey = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(survey != null);
        View closeButton = ReflectionHelpers.getField(survey, "mAnchor");
        assertFalse("the ad with its close button is gone", closeButton.isAttachedToWindow());
    }

    /** The start as README says (a fresh device unless start.device is given), with the settings (NAME=VALUE) and taps. */
    static void start(String clicks, String... settings) throws Exception {
        String[] names = {"start.action", "start.data", "start.type", "start.extras", "start.component", "start.device", "start.clicks"};
        for (String name : names) {
            System.clearProperty(name);
        }
        for (String setting : settings) {
            System.setProperty(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
        }
        System.setProperty("start.clicks", clicks);
        try {
            new Start().start();
        } finally {
            for (String name : names) {
                System.clearProperty(name);
            }
        }
    }

    /** "Save API host" restarts the app (its process ends): the start keeps the device, with the saved host. */
    @Test
    public void theAppsRestartKeepsTheDevice() throws Exception {
        File device = Files.createTempDirectory("device").toFile();
        start("Save API host", "start.component=" + DragonActivity.class.getName(), "start.device=" + device);
        File prefs = new File(device, "data/files/mmkv/" + RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(new String(Files.readAllBytes(prefs.toPath()), StandardCharsets.ISO_8859_1).contains("KEY_TEST_API_HOST"));
    }

    /** A fault in the app's code on the main thread during the start: the app's handler takes it (the crash reporter notes it). */
    @Test
    public void anAppsCrashReachesItsHandler() throws Exception {
        IllegalStateException fault = new IllegalStateException("a fault in the app's code");
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            throw fault;
        });
        start("");
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .anyMatch(log -> log.throwable == fault && log.msg.startsWith("fatal")));
    }

    /**
     * A tap on the Songs tab's "Song 19" row, below the fold of 20 songs, which its list has not made yet: swiped to;
     * then a tap on the Playlists sub-tab, which the header took up with the list: the list swiped down to it.
     */
    @Test
    public void aRowBelowTheFoldIsSwipedTo() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        for (int i = 0; i < 20; i++) {
            PlaybackServiceTest.writeWav(music, "Song " + i + ".wav", 5);
        }
        DeviceMediaStore.install(); // the device's scan at boot lists them
        start("Song 19|Playlists");
        View newPlaylist = Screens.findText(AppContext.getTopActivity().getWindow().getDecorView(), "New playlist");
        assertTrue("the Playlists page shows", newPlaylist != null && newPlaylist.getGlobalVisibleRect(new android.graphics.Rect()));
    }
}
