/*
 * Seeds two songs into the library, then resolves a launcher intent to prove that the manifest's
 * launcher entry is MainActivity. It starts that activity with the same intent and lets delayed
 * start-up work run. It lays out the whole window at phone size and collects every shown text,
 * including pager tab titles, to check the tab labels. Last, it waits for the kept queue to reach
 * two songs and confirms that playback did not start.
 */
package com.music.player.main;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScannerTest;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: the application starts from the manifest and the launcher opens the main screen on its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTheMainScreenOnItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // songs on the device, in the library from an earlier run
        MediaScannerTest.putSongOnDevice("Rain.wav");
        MediaScannerTest.putSongOnDevice("Snow.wav");
        // Scanning writes the songs to the database and the reload reads them back, matching a
        // library left by an earlier run.
        MediaScannerTest.scanIntoLibrary();
        MediaScannerTest.reloadFromDatabase();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Returns null when nothing matches, which would make the next line throw.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Three seconds of main-looper time, so delayed start-up posts run before the layout pass.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        View root = activity.getWindow().getDecorView();
        // a phone screen's layout pass
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Exact 1080 by 1920 bounds, so views inside the window get real sizes and isShown checks
        // hold.
        root.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        collectTexts(root, shown);
        // The message lists every collected text, so a failure shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Music", "Video", "Songs", "Playlists", "Folders", "Albums", "Artists")));
        // with songs on the device nothing starts playing by itself
        PlaybackServiceTest.runUntil(() -> PlaybackProvider.getMediaListSize() == 2);
        assertEquals("the library's songs are queued", 2, PlaybackProvider.getMediaListSize());
        // runUntil also returns when its condition stays false, as ShuffleAllShortcutTest's
        // runUntil(() -> false) relies on. Here it gives playback a chance to start, so the next
        // assertion shows it didn't.
        PlaybackServiceTest.runUntil(PlaybackServiceTest::enginePlays);
        assertFalse("nothing plays at launch", PlaybackServiceTest.enginePlays() || PlaybackProvider.isPlaying());
    }

    /**
     * Pre-order walk. A view that isn't shown stops the walk of its whole subtree, so hidden pages
     * add no texts. ClipPagerTitleView is not a TextView, so its title is read on its own branch.
     */
    private static void collectTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ClipPagerTitleView) {
            out.add(((ClipPagerTitleView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
