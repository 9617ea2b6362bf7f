/*
 * Checks the background type that the player page's view model gets for a video, and that a choice
 * made in the background chooser changes what the next request returns. The background helper
 * resets the live data and polls it while idling the main looper, because the result arrives
 * asynchronously. A second test starts the stub server as a child process, downloads one
 * background through the app's download helper and compares the cached file's size with the served
 * file.
 */
package com.music.player.module.playpage.bg;

import com.music.player.media.MediaWrapper;
import com.music.player.module.playpage.material.PlayerMaterialViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The player page asks for its background (blur by default for a video with a cover); the background
 * chooser offers visualizer and blur, and the one picked is what the player page gets next.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerBackgroundTest {

    private static int background(PlayerMaterialViewModel material, MediaWrapper media) throws InterruptedException {
        // Clearing to null lets the loop tell a fresh result apart from the previous request's
        // value.
        material.getBgDataLiveData().setValue(null);
        material.requestBackground(media, true);
        // The loop polls at most 100 times with 20 ms sleeps, about two seconds. After a timeout
        // it still returns the current type, so the caller's assertEquals reports the mismatch.
        for (int i = 0; i < 100 && material.getBgDataLiveData().getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return material.getCurrentBgData().getType();
    }

    @Test
    public void pickedBackgroundIsThePlayersNextBackground() throws InterruptedException {
        MediaWrapper video = new MediaWrapper("/sdcard/Movies/clip.mp4");
        video.setType(0);
        PlayerMaterialViewModel material = new PlayerMaterialViewModel();
        // A video with no picked background gets type 3 by default.
        assertEquals(3, background(material, video));

        PlayerSelectViewModel chooser = new PlayerSelectViewModel();
        chooser.loadBackgrounds(video, null);
        List<Integer> offered = new ArrayList<>();
        for (PlayerBgData bg : chooser.getBgListLiveData().getValue()) {
            offered.add(bg.getType());
        }
        // The chooser offers exactly types 2 and 3, in that order, with 3 preselected.
        assertEquals(Arrays.asList(2, 3), offered);
        assertEquals(3, chooser.getSelectedBg().getType());

        chooser.setSelectedBg(new PlayerBgData(2));
        // Both setting and selecting type 2 make it the choice that the material view model
        // returns on its next request.
        chooser.selectBg(new PlayerBgData(2));
        assertEquals(2, background(material, video));
    }

    /** A player background fetched from the server is kept whole in the background cache. */
    @Test
    public void fetchedBackgroundIsKeptWhole() throws Exception {
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("server-data");
        // The stub data is copied into a temporary directory so the server's writes never touch
        // the checked-in files.
        new ProcessBuilder("cp", "-r", "stubs/server/data/.", data.toString()).inheritIO().start().waitFor();
        Process server = new ProcessBuilder("python3", "stubs/server/server.py", data.toString(), "0").start();
        try {
            // With port 0 the server picks a free port, and its first output line is the base URL.
            String url = new java.io.BufferedReader(new java.io.InputStreamReader(server.getInputStream())).readLine() + "/media/track-background.mp4";
            com.music.player.testing.BackgroundInit.await(); // the app's download engine is set up at start
            String[] done = {null};
            BackgroundProvide.INSTANCE.getDownloadHelper().downloadIfAbsent(url, u -> { done[0] = u; return kotlin.Unit.INSTANCE; });
            // The loop waits up to 100 × 100 ms for the callback to report the URL, idling the
            // main looper each round.
            for (int i = 0; i < 100 && done[0] == null; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
            java.io.File kept = BackgroundProvide.INSTANCE.getDownloadHelper().getCachedFile(url);
            // A missing cache file gives -1, which never equals a real size, so the test fails
            // instead of throwing.
            assertEquals(java.nio.file.Files.size(data.resolve("media/track-background.mp4")), kept == null ? -1 : kept.length());
        } finally {
            // The server is destroyed in finally, so a failed assertion does not leave the child
            // process running.
            server.destroy();
        }
    }
}
