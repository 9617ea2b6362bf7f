package com.music.v4.gui.fragment;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dradaza.scheme.api.Request;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.livedatas.CropImageLiveData;
import com.music.v4.gui.model.ThemeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import app.core.SchemeUtils;
import app.core.ThemeManager;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 58: a cropped picture opens the theme editor, whose save stores it as a custom theme. */
@RunWith(RobolectricTestRunner.class)
// the blur is a native library of the device build: instrumented, its loading and native calls are no-ops on the host
@Config(instrumentedPackages = "com.music.player.module.base.util")
public class CustomThemeEditFragmentTest {

    @Test
    public void croppedPictureIsSavedAsACustomTheme() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // what the crop page hands over before it opens the editor
        CropImageLiveData.INSTANCE.setValue(Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888));
        Bundle extras = new Bundle();
        extras.putBoolean("mini_player_key", false);
        SchemeUtils.navigate(new Request.Builder("musicplayermp3app://theme/edit").setBundle(extras).build(), app);
        Intent open = shadowOf(app).getNextStartedActivity();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getCurrentFragment() instanceof CustomThemeEditFragment);

        shadowOf(page).clickMenuItem(R.id.title);
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page.isFinishing());
        List<ThemeModel> custom = ThemeManager.Companion.getCustomThemeList();
        assertEquals(1, custom.size());
        assertTrue(custom.get(0).getBackground(), new File(custom.get(0).getBackground()).isFile());
    }
}
