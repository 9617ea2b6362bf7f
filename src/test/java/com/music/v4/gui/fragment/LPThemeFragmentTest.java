package com.music.v4.gui.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.scheme.api.Request;
import com.music.player.main.MainActivity;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.InstalledApps;
import music.download.free.muiscplayer.offline.mp3player.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.ColdStartResources;
import app.core.SchemeUtils;
import app.core.ThemeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The theme link opens the theme page, which lists the themes; picking White Mode saves it as the theme, shown readable on the page and after a restart. */
@RunWith(RobolectricTestRunner.class)
public class LPThemeFragmentTest {

    @Test
    public void themeLinkOpensThePickerAndAPickIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.music.player.feature.player.PlaybackServiceTest.connectAndPlay("night.wav"); // a song in the mini player
        SchemeUtils.route(new Request.Builder("musicplayermp3app://theme/main").build(), app);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getCurrentFragment() instanceof LPThemeFragment);

        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = findList(root);
        assertNotNull(list);
        // custom entry, then White Mode, Dark Mode and the three pictures
        assertEquals(6, list.getAdapter().getItemCount());
        org.robolectric.android.controller.ActivityController<MainActivity> under = Robolectric.buildActivity(MainActivity.class).setup().pause(); // the main screen, under the page
        list.scrollToPosition(1);
        root.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("white_mode", ThemeManager.Companion.getCurrentThemeModel(app).getIdentifier());
        // back on the main screen, its tab row (Songs, Playlists...) is already the white mode's
        under.resume();
        ShadowLooper.idleMainLooper();
        assertFalse("tab row dark", dark(row(under.get())));
        assertTrue("mini player's title light", dark(((TextView) under.get().findViewById(R.id.a7g)).getCurrentTextColor()));
        assertTrue("mini player's progress track light", dark(((android.graphics.drawable.GradientDrawable) ((android.graphics.drawable.LayerDrawable) ((android.widget.ProgressBar) under.get().findViewById(R.id.a26)).getProgressDrawable()).findDrawableByLayerId(android.R.id.background)).getColor().getDefaultColor()));
        under.pause().stop().destroy();
        // the page's title turns dark with it, readable on the light page
        assertTrue(dark(title(page)));

        // the next start shows the white mode: the theme page's title and the main screen's window
        ThemeManager.Companion.initThemes(app);
        ContainerActivity again = Robolectric.buildActivity(ContainerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(dark(title(again)));
        ColdStartResources.INSTANCE.pollLayout(LayoutInflater.from(again), R.layout.gj, null); // the header the app start made before the pick, if any
        ColdStartResources.INSTANCE.pollLayout(LayoutInflater.from(again), R.layout.gm, null); // and its tab row
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(dark(((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor()));
        // the header's white "Music" title stands out from the header's background
        TextView music = (TextView) ((CommonNavigator) ((MagicIndicator) main.findViewById(R.id.a97)).getNavigator()).getTitleContainer().getChildAt(0);
        assertTrue(dark(((ColorDrawable) main.findViewById(R.id.wv).getBackground()).getColor()) != dark(music.getCurrentTextColor()));
        // the tab row under it (Songs, Playlists...) follows the white mode as the page does
        assertFalse(dark(row(main)));
    }

    /** The page's view made again (the page left and come back to, fragment kept) lists the themes again. */
    @Test
    public void themesListedAgainWhenThePageViewIsMadeAgain() {
        Application app = RuntimeEnvironment.getApplication();
        SchemeUtils.route(new Request.Builder("musicplayermp3app://theme/main").build(), app);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment theme = page.getCurrentFragment();
        int rows = findList(theme.getView()).getAdapter().getItemCount();
        page.getSupportFragmentManager().beginTransaction().detach(theme).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(theme).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView list = findList(theme.getView());
        assertNotNull(list);
        assertNotNull("theme list has no adapter", list.getAdapter());
        assertEquals("each theme listed once", rows, list.getAdapter().getItemCount());
    }

    /** The colour of the main screen's tab row (Songs, Playlists...). */
    private static int row(Activity main) {
        android.graphics.drawable.Drawable row = main.findViewById(R.id.qb).getBackground();
        return row instanceof ColorDrawable ? ((ColorDrawable) row).getColor()
                : ((com.google.android.material.shape.MaterialShapeDrawable) row).getFillColor().getDefaultColor();
    }

    private static int title(Activity page) {
        ViewGroup toolbar = page.findViewById(R.id.aao);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView && ((TextView) toolbar.getChildAt(i)).length() > 0) {
                return ((TextView) toolbar.getChildAt(i)).getCurrentTextColor();
            }
        }
        throw new AssertionError("no title");
    }

    private static boolean dark(int colour) {
        return Color.luminance(colour) < 0.5f;
    }

    /** The tiles differ by colour; "+ Custom" picks a picture from the device's gallery and opens its crop page, which loads it (one of a thumbnail's size); a picture theme shows on the main screen. */
    @Test
    public void tilesDifferAndCustomPicksAPictureToCrop() throws java.io.IOException, InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        android.content.ContentValues values = new android.content.ContentValues(); // a picture saved on the device
        values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, "beach.png");
        android.net.Uri picture = app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        SchemeUtils.route(new Request.Builder("musicplayermp3app://theme/main").build(), app);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = findList(root);
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            root.layout(0, 0, 1080, 1920);
            android.widget.ImageView cover = list.findViewHolderForAdapterPosition(i).itemView.findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.j2);
            colours.add(((android.graphics.drawable.GradientDrawable) cover.getDrawable()).getColor().getDefaultColor());
        }
        assertEquals(5, colours.size());

        list.scrollToPosition(0);
        root.layout(0, 0, 1080, 1920);
        shadowOf(page).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertNotNull("nothing opened", pick);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the device's gallery takes it and answers with the device's picture
        assertEquals(InstalledApps.GALLERY.getClassName(), app.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
        shadowOf(page).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(InstalledApps.pickPicture(app)));
        ShadowLooper.idleMainLooper();
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertNotNull(crop);
        assertEquals(ContainerActivity.class.getName(), crop.getComponent().getClassName());
        // whose "Done" shows on the screen, above the picture
        ContainerActivity cropPage = Robolectric.buildActivity(ContainerActivity.class, crop).setup().get();
        cropPage.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cropPage.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        assertTrue("Done off the screen", cropPage.findViewById(R.id.toolbar).getGlobalVisibleRect(new android.graphics.Rect()));
        // and loads the picture, of a thumbnail's size (the device's MediaStore has no thumbnail of it: Glide reads the picture)
        android.widget.ImageView cropView = ((com.music.player.module.base.widget.crop.CropLayout) ((ViewGroup) cropPage.findViewById(R.id.toolbar).getParent()).getChildAt(1)).getCropView();
        for (int i = 0; i < 100 && cropView.getDrawable() == null && !cropPage.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("crop page closed: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), cropView.getDrawable() != null && !cropPage.isFinishing());

        // the Football tile shows its picture on the page
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause(); // the main screen, under the page
        list.scrollToPosition(3);
        root.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("football", ThemeManager.Companion.getCurrentThemeModel(app).getIdentifier());
        View column = ((ViewGroup) page.getCurrentFragment().getView()).getChildAt(0); // the column that takes the theme's picture
        assertTrue("picture " + column.getBackground(), column.getBackground() instanceof android.graphics.drawable.GradientDrawable);
        // and the main screen shows it behind its pages once back on it
        main.resume();
        assertPicture(main);
        assertPicture(Robolectric.buildActivity(MainActivity.class).setup()); // and on the next start
    }

    /** The main screen shows the theme's picture behind its pages, not a plain colour, under the theme's mask. */
    private static void assertPicture(org.robolectric.android.controller.ActivityController<MainActivity> main) throws InterruptedException {
        View pages = main.get().findViewById(R.id.dp);
        for (int i = 0; i < 100 && (pages.getBackground() == null || pages.getBackground() instanceof ColorDrawable); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        View mask = main.get().findViewById(R.id.bg_mask); // dimmed at the theme's alpha, so the white texts read over a light picture
        assertTrue("mask " + mask, mask != null && mask.isShown() && mask.getAlpha() == ThemeManager.Companion.getCurrentThemeModel(main.get()).getMaskAlpha() / 255f);
        main.pause().stop().destroy();
        assertTrue("main " + pages.getBackground(), pages.getBackground() != null && !(pages.getBackground() instanceof ColorDrawable));
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
