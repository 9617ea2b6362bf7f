/*
 * Tests the app's video path under Robolectric. The shared helpers come first: VideoStore serves
 * MediaStore video rows from a static file list, scanVideos writes files into that list, registers
 * the provider and waits for the scanner, and openVideoTab builds MainActivity on the Video tab.
 * The single test taps a video, then drives SingleProcessModeVideoPlayerActivity through synthetic
 * touches (drag), clicks and sheets found by text, checking the engine through PlaybackProvider
 * and PlaybackService after each step. Its steps depend on order: the seek done early is what
 * makes the paused float-window time exceed 10 s, and the file of the second video is deleted only
 * after the queue has played it. MultipleVideoOperationFragmentTest reuses these helpers and
 * VideoStore.
 */
package com.music.player.module.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScanner;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaDatabase;
import com.music.player.media.MediaRepository;
import com.music.player.testing.Screens;
import com.dradaza.hybrid.InitProvider;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.ActivityLauncher2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A scanned video, tapped in the Video tab, plays in the app's video player, whose page answers taps and drags and goes to the float window; a deleted one is told. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /** The device's MediaStore: a video row for each file put on the storage. */
    public static class VideoStore extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and scanVideos share it; scanVideos
         * returns this same list, so index i matches the i-th row query serves.
         */
        static final List<File> videos = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; uri.getPath().contains("/video/") && i < videos.size(); i++) {
                List<Object> row = new ArrayList<>();
                for (String column : projection) {
                    switch (column) {
                        case MediaStore.Video.Media.DATA: row.add(videos.get(i).getAbsolutePath()); break;
                        case MediaStore.Video.Media._ID: row.add(20L + i); break;
                        case MediaStore.Video.Media.TITLE: row.add(videos.get(i).getName().replace(".mp4", "")); break;
                        case MediaStore.Video.Media.DURATION: row.add(20 * 60_000L); break;
                        case MediaStore.Video.Media.SIZE: row.add(videos.get(i).length()); break;
                        case MediaStore.Video.Media.WIDTH: row.add(1280); break;
                        case MediaStore.Video.Media.HEIGHT: row.add(720); break;
                        case MediaStore.Video.Media.DATE_MODIFIED: row.add(System.currentTimeMillis() / 1000 - i); break;
                        default: row.add(null);
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Puts the videos on the device, scans them and reloads the library from its database (a second start). */
    public static List<File> scanVideos(String... titles) throws Exception {
        // Grants both the legacy storage permissions and the per-media ones, so the scanner's
        // permission checks pass on old and new API levels.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO");
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        for (String title : titles) {
            // Each file is registered in VideoStore before the provider is set up and the scan
            // starts, so the first query already sees every title.
            VideoStore.videos.add(PlaybackServiceTest.writeWav(dir, title + ".mp4", 20 * 60));
        }
        Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
        MediaScanner.Companion.getInstance().startScan("videos", true);
        // Waits until the repository holds exactly as many videos as titles were given and the
        // scanner has stopped.
        PlaybackServiceTest.runUntil(() -> MediaRepository.getInstance().getVideoItems().size() == titles.length
                && !MediaScanner.Companion.getInstance().isScanning());
        // Replaces the repository cache with the database's copy, so later checks read what the
        // scan stored rather than the scanner's in-memory items.
        MediaRepository.getInstance().replaceMediaCache(MediaDatabase.getInstance().getMediaMapByType(-1));
        return VideoStore.videos;
    }

    /** The main screen as the launcher opens it, on its Video tab. */
    public static MainActivity openVideoTab(String awaited) throws Exception {
        // openMainTab only starts an intent; the test captures it and builds MainActivity from it.
        ActivityLauncher2.openMainTab(RuntimeEnvironment.getApplication(), "Video", "videos");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Advances the looper by 3 s so that delayed loading reaches the grid before the title
        // check.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(Screens.shownTexts(activity, awaited).contains(awaited));
        return activity;
    }

    @Test
    public void aScannedVideoTappedInTheVideoTabPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Index 0 is Beach Day and index 1 is Night Train; the queue steps later rely on that
        // order.
        List<File> videos = scanVideos("Beach Day", "Night Train");
        MainActivity main = openVideoTab("Beach Day");

        Screens.clickText(main.getWindow().getDecorView(), "Beach Day");
        PlaybackServiceTest.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleProcessModeVideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SingleProcessModeVideoPlayerActivity> player = Robolectric.buildActivity(SingleProcessModeVideoPlayerActivity.class, started).setup();

        PlaybackServiceTest.runUntil(PlaybackServiceTest::enginePlays);
        assertTrue(Screens.shownTexts(player.get(), "Beach Day").contains("Beach Day"));
        // The engine must be playing the tapped file, compared as a file URI.
        assertEquals(Uri.fromFile(videos.get(0)), PlaybackService.getBinder().getPlayingMedia().getUri());
        assertTrue("engine plays", PlaybackServiceTest.enginePlays());

        // the video opens with its control bar; a tap hides it
        View page = find(player.get().getWindow().getDecorView(), VideoGestureContent.class);
        View controls = player.get().findViewById(R.id.gq);
        // Looked up by name at runtime. If the id is missing, getIdentifier returns 0 and
        // findViewById gives null, which the null check below catches.
        View play = player.get().findViewById(app.getResources().getIdentifier("video_play", "id", app.getPackageName()));
        assertTrue("control bar", controls.isShown() && play != null && play.isShown() && play.getHeight() > 0);
        page.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("a tap hides the controls", !controls.isShown());

        // a drag to the right seeks on, a drag up on the left brightens, on the right turns up, a hold plays at 2x
        long before = PlaybackProvider.getTime();
        // From 20% to 80% of the width at 30% height. On a 1000 px wide page this is a 600 px
        // sweep, and the position must gain more than 10,000 ms.
        drag(page, 0.2f, 0.3f, 0.8f, 0.3f, false);
        assertTrue(before + " -> " + PlaybackProvider.getTime(), PlaybackProvider.getTime() > before + 10_000);
        // The left quarter, from 80% to 30% of the height, is an upward drag that must push window
        // brightness above 0.9.
        drag(page, 0.25f, 0.8f, 0.25f, 0.3f, false);
        assertTrue(player.get().getWindow().getAttributes().screenBrightness > 0.9f);
        AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The same upward drag on the right three-quarter line must raise the music stream volume
        // above the level read just before.
        drag(page, 0.75f, 0.8f, 0.75f, 0.3f, false);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        long held = PlaybackProvider.getTime();
        // A hold in the centre with no travel; drag itself checks the 2x panel and rate while the
        // finger rests.
        drag(page, 0.5f, 0.3f, 0.5f, 0.3f, true);
        assertTrue("2x panel gone on release", !player.get().findViewById(R.id.v2).isShown());
        // the release returns to the rate it had, in place (not at the video's end)
        assertEquals(1.0f, PlaybackProvider.getRate(), 0.01f);
        // Allows up to 60 s of drift, which separates "in place" from a jump to the video's end.
        assertTrue(held + " -> " + PlaybackProvider.getTime(), Math.abs(PlaybackProvider.getTime() - held) < 60_000);

        // a tap shows the control bar again; its play button pauses, and the paused bar shows the seek bar
        page.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(controls.isShown());
        play.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The seek bar is found inside the control bar; find returns the first AppCompatSeekBar
        // there.
        assertTrue(!PlaybackProvider.isPlaying() && find(controls, androidx.appcompat.widget.AppCompatSeekBar.class).isShown());

        // the bar's More opens the operation panel, whose Speed row opens the speed sheet; its Queue the play queue
        assertTrue(Screens.clickText(controls, "More"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(player.get(), "video_ope_panel"), "Speed"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(player.get(), "speed"), "1.5X"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1.5f, PlaybackProvider.getRate(), 0.01f);
        // The sheet closed the bar, so a page tap brings it back before Queue can be clicked.
        page.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(controls, "Queue"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The queue is shown as a plain Dialog, so the latest dialog is taken as the queue.
        android.app.Dialog queue = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("queue", queue.isShowing() && Screens.findText(queue.getWindow().getDecorView(), "Beach Day") != null);
        // the playing video's row is marked (its title in another colour)
        int playing = ((android.widget.TextView) Screens.findText(queue.getWindow().getDecorView(), "Beach Day")).getCurrentTextColor();
        assertTrue("playing row marked", playing != ((android.widget.TextView) Screens.findText(queue.getWindow().getDecorView(), "Night Train")).getCurrentTextColor());
        queue.dismiss();
        // the panel's Audio track "Disable" turns the engine's audio off, and the sheet, opened again, ticks it
        for (String row : new String[] {"Disable", null}) {
            page.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(Screens.clickText(controls, "More"));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(Screens.clickText(Screens.dialogRoot(player.get(), "video_ope_panel"), "Audio track"));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View disable = Screens.findText(Screens.dialogRoot(player.get(), "audio_track"), "Disable");
            if (row == null) assertTrue("Disable ticked", disable.isSelected());
            else assertTrue(Screens.clickText(Screens.dialogRoot(player.get(), "audio_track"), row));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        for (com.google.android.exoplayer2.Tracks.Group group : PlaybackService.getPlayer().getExoPlayer().getVideoSize().getGroups()) {
            assertTrue("audio off", group.getType() != com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO || !group.isSelected());
        }

        // the panel's Floating window (drawing over other apps allowed) closes the page; the video plays on in the float window
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        page.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(controls, "More"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(player.get(), "video_ope_panel"), "Floating window"));
        assertTrue("page closes", player.get().isFinishing());

        player.pause().stop().destroy();
        PlaybackServiceTest.runUntil(() -> false);
        View floating = null;
        // Keeps the last PopupLayout among all window views, or null if none was added.
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            floating = window instanceof com.music.player.module.base.widget.PopupLayout ? window : floating;
        }
        assertTrue("float window", floating != null && floating.isShown());
        // An identity check: the float window must hold the very player view the service owns, not
        // a copy.
        assertTrue("playing in it", find(floating, com.alvatix.exoplayer.impl.BasePlayerView.class) == PlaybackService.getPlayer().getPlayerView());

        // played, then paused in the float window (its button), then expand: the page shows the video at its place, still paused
        for (int tap = 0; tap < 2; tap++) {
            floating.findViewById(R.id.ag1).performClick();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        long place = PlaybackProvider.getTime();
        // Over 10,000 ms because the earlier right-drag already seeked past 10 s.
        assertTrue("paused at " + place, !PlaybackProvider.isPlaying() && place > 10_000);
        floating.findViewById(R.id.a1u).performClick();
        PlaybackServiceTest.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<SingleProcessModeVideoPlayerActivity> expanded = Robolectric.buildActivity(SingleProcessModeVideoPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PlaybackServiceTest.runUntil(() -> false);
        android.widget.SeekBar bar = (android.widget.SeekBar) find(expanded.get().findViewById(R.id.gq), android.widget.SeekBar.class);
        // Both the engine position and the seek bar's progress are compared in milliseconds
        // against place, with 1,000 ms of slack.
        assertTrue("expanded from " + place + ": at " + PlaybackProvider.getTime() + ", bar " + bar.getProgress() + ", playing " + PlaybackProvider.isPlaying(),
                !PlaybackProvider.isPlaying() && Math.abs(PlaybackProvider.getTime() - place) < 1000 && Math.abs(bar.getProgress() - place) < 1000 && bar.isShown()
                && !expanded.get().findViewById(R.id.a1o).isShown()); // no "Play from the start" tip: nothing was reloaded
        // "Loop all (default)" ticked in the Play mode sheet, a touch at the bar's end, play: a video that is not
        // the queue's last goes on to the next at its end
        assertTrue(Screens.clickText(expanded.get().findViewById(R.id.gq), "More"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(expanded.get(), "video_ope_panel"), "Play mode"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(expanded.get(), "play_mode"), "Loop all (default)"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A down and an up at 99.9% of the bar's width, at half its height, with no move between
        // them; this seeks to just short of the end.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() * 0.999f, bar.getHeight() / 2f, 0));
        }
        // The new page inflates the same layout, so the play id read from the first page finds its
        // button here.
        expanded.get().findViewById(play.getId()).performClick();
        // A position under 60 s after the end was reached means a new item has started from its
        // beginning; the next line checks that it is Night Train.
        PlaybackServiceTest.runUntil(() -> PlaybackServiceTest.engineSteady() && PlaybackProvider.getTime() < 60_000);
        assertEquals("at " + PlaybackProvider.getTime() + ", playing " + PlaybackProvider.isPlaying(), Uri.fromFile(videos.get(1)), PlaybackService.getBinder().getPlayingMedia().getUri());
        expanded.pause().stop().destroy();

        // back in the grid, a video whose file was deleted meanwhile: the player says so
        Robolectric.setupContentProvider(InitProvider.class);
        assertTrue(Screens.shownTexts(main, "Night Train").contains("Night Train"));
        // The file goes only after the grid still lists the title, so the library entry remains
        // while its file is missing.
        videos.get(1).delete();
        Screens.clickText(main.getWindow().getDecorView(), "Night Train");
        PlaybackServiceTest.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(SingleProcessModeVideoPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PlaybackServiceTest.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must be the string resource formatted with the missing file's path.
        assertEquals(app.getString(R.string.yr, videos.get(1).getPath()), ShadowToast.getTextOfLatestToast());
    }

    /** A finger on the view from (x0, y0) to (x1, y1), in parts of its size; hold: it rests there first (a long press). */
    private static void drag(View view, float x0, float y0, float x1, float y1, boolean hold) {
        // The MOVE and UP share the DOWN's downTime, so the view reads all three as one gesture.
        // Fractions become pixels: x0 0.25 on a 800 px wide view gives 200 px.
        long down = SystemClock.uptimeMillis();
        int w = view.getWidth(), h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
        ShadowLooper.idleMainLooper(hold ? 1000 : 10, TimeUnit.MILLISECONDS); // a drag's first move comes ~10 ms after its down
        // While held, the 2x panel and rate are checked before the finger moves, since the release
        // is expected to undo both.
        if (hold) {
            assertTrue("2x panel", view.getRootView().findViewById(R.id.v2).isShown());
            assertEquals("held: 2x", 2.0f, PlaybackProvider.getRate(), 0.01f);
        }
        // A single MOVE jumps straight to the end point, so the gesture handler has to act on one
        // large move.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x1 * w, y1 * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
        // A second of looper time lets seeks, brightness and rate changes posted after the release
        // take effect before the caller's checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Depth-first, pre-order search that returns the view itself or the first descendant of the
     * given type, or null when none exists.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
