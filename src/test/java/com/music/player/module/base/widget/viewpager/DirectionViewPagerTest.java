/*
 * Simulates a left swipe on the Music tab's pager with synthetic touch events and checks that the
 * current item moved forward by exactly one.
 */
package com.music.player.module.base.widget.viewpager;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import music.download.free.muiscplayer.offline.mp3player.R;

/** The Music tab's pages follow a swipe: a drag to the left shows the next page. */
@RunWith(RobolectricTestRunner.class)
public class DirectionViewPagerTest {

    @Test
    public void aSwipeLeftShowsTheNextPage() {
        MainActivity activity = SongsTabTest.openMusicTab("songs");
        View root = SongsTabTest.layout(activity);
        CommonViewPager pager = root.findViewById(R.id.a0o);
        int page = pager.getCurrentItem();
        float y = pager.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        // Finger positions as fractions of the pager's width: down at 90%, then moves to 10%, an
        // 80% drag.
        float[] xs = {0.9f, 0.85f, 0.7f, 0.5f, 0.3f, 0.1f};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Every event shares the down time, and event time grows 20 ms per step, 100 ms over
            // the five moves.
            MotionEvent event = MotionEvent.obtain(start, start + i * 20L, action, pager.getWidth() * xs[i], y, 0);
            pager.dispatchTouchEvent(event);
            // Each obtained event is recycled once dispatched.
            event.recycle();
        }
        // The release stays at 10% width, 120 ms after the down.
        MotionEvent up = MotionEvent.obtain(start, start + xs.length * 20L, MotionEvent.ACTION_UP, pager.getWidth() * 0.1f, y, 0);
        pager.dispatchTouchEvent(up);
        up.recycle();
        ShadowLooper.idleMainLooper();
        assertEquals(page + 1, pager.getCurrentItem());
    }
}
