package com.music.player.drive;

import android.app.Application;
import android.content.Intent;

import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import app.core.DriveUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drive's add button opens the multiple upload screen, which tells the user to pick songs while it has none to offer. */
@RunWith(RobolectricTestRunner.class)
public class MultipleUploadFragmentTest {

    @Test
    public void addWithNoSongsShowsTheUploadTip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the cloud drive page's add button (CloudDriveViewModel.handleAddAction) opens it
        DriveUtils.INSTANCE.openDriveMultiple(app, 1, "cloud_drive", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        String tip = app.getString(music.download.free.muiscplayer.offline.mp3player.R.string.gs);
        List<String> texts = Screens.shownTexts(activity, tip);
        assertTrue(texts.toString(), texts.contains(tip));
    }
}
