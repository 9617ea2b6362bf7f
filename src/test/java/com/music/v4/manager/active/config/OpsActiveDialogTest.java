package com.music.v4.manager.active.config;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.music.player.main.MainActivity;
import com.music.player.testing.BackgroundInit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import app.core.FeatureFlags3;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A second start shows the server's ops dialog with its picture and a close button the user can see and tap, and holds the server's active config. */
@RunWith(RobolectricTestRunner.class)
public class OpsActiveDialogTest {
    private static Process server;

    /** The replacement server with its example data (its ops dialog), before the app starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("server-data");
        new ProcessBuilder("cp", "-r", "stubs/server/data/.", data.toString()).inheritIO().start().waitFor();
        // no cold-start splash ad: when one is ready it shows first and the start skips its other dialogs, by design
        Path config = data.resolve("remote-config.json");
        com.google.gson.JsonObject values = com.google.gson.JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        values.remove("ads_launch_splash_config");
        Files.writeString(config, values.toString());
        server = new ProcessBuilder("python3", "stubs/server/server.py", data.toString(), "0").start();
        System.setProperty("server.url", new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void aSecondStartShowsTheOpsDialogWhoseCloseButtonClosesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        BackgroundInit.await();
        // a second start: the first launch's time is kept
        FeatureFlags3.init(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        Fragment dialog = null;
        for (int i = 0; i < 100 && (dialog == null || ActiveManager.Companion.getInstance().getActiveConfig() == null
                || ActiveManager.Companion.getInstance().getActiveConfig().getActiveOps("coin") == null); i++) { // the configs and the picture come over the network
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            dialog = main.getSupportFragmentManager().findFragmentByTag("active_dialog");
        }
        assertNotNull(dialog);
        assertNotNull(ActiveManager.Companion.getInstance().getActiveConfig().getActiveOps("coin")); // what the coin animation reads
        View root = dialog.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        View close = root.findViewById(R.id.sb);
        assertTrue("close " + close.getWidth() + "x" + close.getHeight(), close.isShown() && close.getWidth() > 0 && close.getHeight() > 0
                && close instanceof android.view.ViewGroup && ((android.view.ViewGroup) close).getChildCount() > 0);
        close.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("active_dialog"));
    }
}
