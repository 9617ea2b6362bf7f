/*
 * Creates an instance of the black widget provider's widget through the shadow AppWidgetManager,
 * then starts playing three songs with the PlaybackServiceTest helpers. It waits until the
 * widget's name field shows the first song, clicks the widget's next button, and waits until both
 * the service's playing media and the widget's name have moved to the second song. songName and
 * playing return null instead of throwing, so the runUntil conditions can be polled before the
 * views or the service are ready.
 */
package com.music.player.module.other.appwidget;

import android.appwidget.AppWidgetManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.music.player.feature.player.PlaybackService;
import com.music.player.media.MediaWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;


import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The widget on the home screen shows the song that then plays, and its next button moves on to the next song. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerAppWidgetProviderTest {

    @Test
    public void theWidgetShowsTheSongAndItsNextButtonSkips() throws Exception {
        ShadowSettings.setCanDrawOverlays(true); // the user let the app draw over others, which the buttons need
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // The layout id is taken from a provider instance, so the widget is inflated from the same
        // layout the provider reports.
        int id = widgets.createWidget(MusicPlayerAppWidgetProviderBlack.class, new MusicPlayerAppWidgetProviderBlack().getLayoutId());
        List<MediaWrapper> songs = connectAndPlay(20 * 60, "Rain.wav", "Snow.wav", "Wind.wav");

        // The widget's view is fetched again on every poll rather than kept in a local.
        runUntil(() -> "Rain".equals(songName(widgets.getViewFor(id))));
        assertEquals("Rain", songName(widgets.getViewFor(id)));

        // performClick returns true only when a click listener ran, so this also proves the button
        // has a handler.
        assertTrue(widgets.getViewFor(id).findViewById(R.id.oj).performClick());
        // Both conditions are awaited together, because the service's switch and the widget's
        // redraw may not land on the same pass.
        runUntil(() -> songs.get(1).getUri().equals(playing()) && "Snow".equals(songName(widgets.getViewFor(id))));
        assertEquals("next from the widget", songs.get(1).getUri(), playing());
        assertEquals("Snow", songName(widgets.getViewFor(id)));
    }

    /**
     * Returns null when the view has no field with that id; otherwise converts the CharSequence
     * text to a String.
     */
    private static String songName(View widget) {
        TextView name = widget.findViewById(R.id.a7b);
        return name == null ? null : String.valueOf(name.getText());
    }

    /**
     * Any exception, such as having no binder or no playing media yet, gives null, so the equals
     * checks above simply stay false until playback is ready.
     */
    private static Uri playing() {
        try {
            return PlaybackService.getBinder().getPlayingMedia().getUri();
        } catch (Exception e) {
            return null;
        }
    }
}
