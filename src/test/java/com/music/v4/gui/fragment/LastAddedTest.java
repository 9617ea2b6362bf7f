package com.music.v4.gui.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.DeepLinkRequest;
import app.core.DeepLinkRouter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the "last added" link opens a page that lists the newly scanned song. */
@RunWith(RobolectricTestRunner.class)
public class LastAddedTest {

    @Test
    public void lastAddedListsTheNewSong() throws Exception {
        MediaScannerTest.putSongOnDevice("new.wav");
        MediaScannerTest.scanIntoLibrary();

        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.Companion.route(DeepLinkRequest.of("musicplayermp3app://playlist/last_added").build(), app);
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        View root = SongsTabTest.layout(page);
        List<String> shown = new ArrayList<>();
        Screens.collectTexts(root, shown);
        assertTrue(shown.toString(), shown.contains("Scanned Song"));
    }
}
