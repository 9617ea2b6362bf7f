package com.music.v4.gui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.music.player.feature.windowmode.PlayPosView;
import com.music.player.media.MediaWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.gui.audio.SongsTabTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A player pager on the play queue of three songs has a page for each, and shows the playing one's; once ready, the
 * playing one's play position is ready to take the player.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsPlayerPagerAdapterTest {

    @Test
    public void thePagerHasAPageForEachQueuedSong() throws Exception {
        MediaWrapper first = connectAndPlay(20 * 60, "one.wav", "two.wav", "three.wav").get(0);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            AbsPlayerPagerAdapter adapter = new AbsPlayerPagerAdapter() {
                @Override
                public View createItemView(Context context, MediaWrapper media) {
                    // a page as the mini bar makes one, its play position given its player panel
                    return new OnlineMediaViewHolder(LayoutInflater.from(context).inflate(R.layout.jb, null)).itemView;
                }
            };
            ViewPager pager = new ViewPager(screen.get());
            pager.setAdapter(adapter);
            screen.get().setContentView(pager);
            assertEquals("the playing song's index", 0, adapter.updateMediaList(0));
            layout(screen.get());
            assertEquals(3, adapter.getCount());
            assertTrue("a page shown", pager.getChildCount() > 0 && first.equals(pager.getChildAt(0).getTag()));
            // once its screen is resumed, the playing song's page takes the player in its play position
            adapter.enableReady();
            assertTrue("the playing page's play position is ready",
                    ((PlayPosView) pager.getChildAt(0).findViewById(R.id.a1g)).isReady());
        } finally {
            screen.pause().stop().destroy();
        }
    }
}
