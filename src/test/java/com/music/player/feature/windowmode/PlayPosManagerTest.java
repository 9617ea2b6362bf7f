/*
 * Plays an online video through PlaybackProvider and opens the audio player page from the intent
 * ActivityLauncher2 starts. It waits until either the float window shows or a PlayPosView on the
 * page holds a WebView. Then it checks that exactly one panel shows, that the panel holds the
 * video, and that its YouTubePlayerView is laid out at 16:9 in a 1080x1920 window. After the page
 * is destroyed, it checks that the main screen lays out a player view with a nonzero size. collect
 * and contains do the recursive view-tree searches.
 */
package com.music.player.feature.windowmode;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.media.MediaWrapper;
import com.music.v4.gui.AudioPlayerActivity;

import app.core.ActivityLauncher2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** While an online video plays, the player page shows it in its own inline player, not in the float window. */
@RunWith(RobolectricTestRunner.class)
public class PlayPosManagerTest {

    @Test
    public void onlineVideoShowsInOneInlinePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the overlay setting granted, a closed float window is not explained by a missing
        // permission.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        PlaybackServiceTest.runUntil(PlaybackProvider::isConnected);
        MediaWrapper video = new MediaWrapper("dQw4w9WgXcQ", Uri.parse("https://m.youtube.com/watch?v=dQw4w9WgXcQ"), "Clip", "", "", "", 0, "", 1);
        video.setCategory("web_search");
        PlaybackProvider.insertItemAndPlay(video);
        // The page is opened only once current media is set, so it starts with the video already
        // chosen.
        PlaybackServiceTest.runUntil(() -> PlaybackProvider.getCurrentMedia() != null);

        ActivityLauncher2.startAudioPlayerDefault(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<AudioPlayerActivity> page = Robolectric.buildActivity(AudioPlayerActivity.class, started).setup();
        AudioPlayerActivity activity = page.get();
        List<View> panels = new ArrayList<>();
        // collect only appends, so the list is cleared on each poll. Without the clear, repeated
        // polls would stack duplicate panels and inflate the count asserted below.
        PlaybackServiceTest.runUntil(() -> {
            panels.clear();
            collect(activity.getWindow().getDecorView(), PlayPosView.class, panels);
            // Either outcome ends the wait, so the assertions that follow decide which one
            // happened instead of the wait timing out.
            return FloatPlayPos.INSTANCE.isShowing() || panels.stream().anyMatch(p -> contains(p, WebView.class));
        });
        // the page stays open; its own panel takes the video; the float window over other apps stays closed
        assertFalse("the player page closed", activity.isFinishing());
        assertFalse("float window", FloatPlayPos.INSTANCE.isShowing());
        assertEquals("one panel shows", 1, panels.stream().filter(p -> ((PlayPosView) p).isShowing()).count());
        assertTrue("the video in the page's panel", panels.stream().anyMatch(p -> ((PlayPosView) p).isShowing() && contains(p, WebView.class)));
        // it shows in a 16:9 area of the page's width
        List<View> webs = new ArrayList<>();
        panels.stream().filter(p -> ((PlayPosView) p).isShowing()).forEach(p -> collect(p, com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView.class, webs));
        View web = webs.get(0);
        View root = activity.getWindow().getDecorView();
        // Exact measure specs force a 1080x1920 layout so the sizes below are real numbers rather
        // than zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // With a width of 1080, the expected height is 1080 * 9 / 16 = 607 in integer division.
        // Heights from 605 to 609 pass, which allows for rounding in the view.
        assertTrue(web.getWidth() + " x " + web.getHeight(), web.getWidth() > 0 && Math.abs(web.getHeight() - web.getWidth() * 9 / 16) <= 2);

        // the page closed, the main screen's mini player shows the video in its 40 dp spot
        page.pause().stop().destroy();
        com.music.player.main.MainActivity main = Robolectric.buildActivity(com.music.player.main.MainActivity.class).setup().get();
        List<View> mini = new ArrayList<>();
        PlaybackServiceTest.runUntil(() -> {
            mini.clear();
            collect(main.getWindow().getDecorView(), com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView.class, mini);
            return !mini.isEmpty();
        });
        View shown = main.getWindow().getDecorView();
        // The main window is measured and laid out the same way, since the polled view may not
        // have a size until a layout pass runs.
        shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 1080, 1920);
        assertTrue("mini player video " + mini.get(0).getWidth() + " x " + mini.get(0).getHeight(), mini.get(0).getWidth() > 0 && mini.get(0).getHeight() > 0);
    }

    /**
     * True when view or any view below it is an instance of type.
     */
    private static boolean contains(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        collect(view, type, found);
        return !found.isEmpty();
    }

    /**
     * Walks the tree pre-order and adds every match, including view itself and any matches nested
     * inside other matches. The list is appended to and never cleared, so callers that poll must
     * clear it themselves.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
