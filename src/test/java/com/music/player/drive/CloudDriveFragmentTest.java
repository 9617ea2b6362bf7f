package com.music.player.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.music.player.module.base.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.DriveUtils;
import music.download.free.muiscplayer.offline.mp3player.R;

/** Job 44: the folder tab's cloud row opens the cloud drive screen; its add icon opens the add menu. */
@RunWith(RobolectricTestRunner.class)
public class CloudDriveFragmentTest {

    @Test
    public void cloudRowOpensTheDriveScreen() {
        Application app = RuntimeEnvironment.getApplication();
        DriveUtils.INSTANCE.openDrive(app, "folder", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());

        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CloudDriveFragment) shown = f;
        }
        assertNotNull(activity.getSupportFragmentManager().getFragments().toString(), shown);
        assertTrue(shown.getView().isShown());

        shown.getView().findViewById(R.id.afk).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        assertTrue(menu.getContentView().findViewById(R.id.acs).isShown());
    }
}
