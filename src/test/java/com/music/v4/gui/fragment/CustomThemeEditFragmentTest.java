package com.music.v4.gui.fragment;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.scheme.api.Request;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.livedatas.CropImageLiveData;
import com.music.v4.gui.model.ThemeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import app.core.SchemeUtils;
import app.core.ThemeManager;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A cropped picture opens the theme editor, which shows it in its preview frame, and whose blur and save store it blurred as a custom theme, which the theme page then offers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved picture is read back as drawn
public class CustomThemeEditFragmentTest {

    @Test
    public void croppedPictureIsSavedAsACustomTheme() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // what the crop page hands over before it opens the editor: black on the left half, white on the right
        int[] colors = new int[108 * 192];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = i % 108 < 54 ? Color.BLACK : Color.WHITE;
        }
        CropImageLiveData.INSTANCE.setValue(Bitmap.createBitmap(colors, 108, 192, Bitmap.Config.ARGB_8888));
        Bundle extras = new Bundle();
        extras.putBoolean("mini_player_key", false);
        SchemeUtils.navigate(new Request.Builder("musicplayermp3app://theme/edit").setBundle(extras).build(), app);
        Intent open = shadowOf(app).getNextStartedActivity();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getCurrentFragment() instanceof CustomThemeEditFragment);
        // the picture shows inside the screen's preview frame, its black half left of its white half
        View layer = page.findViewById(R.id.un);
        Bitmap shown = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(shown));
        int x = layer.getWidth() / 2, y = layer.getHeight() / 2;
        assertTrue("shown " + Integer.toHexString(shown.getPixel(x - x / 5, y)) + " " + Integer.toHexString(shown.getPixel(x + x / 5, y)),
                Color.red(shown.getPixel(x - x / 5, y)) + 40 < Color.red(shown.getPixel(x + x / 5, y)));

        ((SeekBar) page.findViewById(R.id.e9)).setProgress(10); // "Blur"
        shadowOf(page).clickMenuItem(R.id.title);
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page.isFinishing());
        List<ThemeModel> custom = ThemeManager.Companion.getCustomThemeList();
        assertEquals(1, custom.size());
        assertTrue(custom.get(0).getBackground(), new File(custom.get(0).getBackground()).isFile());
        // blurred: grey near the edge, black further left
        Bitmap saved = BitmapFactory.decodeFile(custom.get(0).getBackground());
        int nearEdge = Color.red(saved.getPixel(51, 96));
        assertTrue("near the edge " + nearEdge, nearEdge > 40 && nearEdge < 215);
        assertTrue(Color.red(saved.getPixel(20, 96)) < 40);

        // the theme page lists it after its "+ Custom" entry, and picking it makes it the theme in use
        SchemeUtils.route(new Request.Builder("musicplayermp3app://theme/main").build(), app);
        ContainerActivity themes = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        themes.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        ((RecyclerView) themes.findViewById(R.id.a_m)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(custom.get(0).getIdentifier(), ThemeManager.Companion.getCurrentThemeModel(app).getIdentifier());
    }
}
