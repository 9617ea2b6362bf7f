package com.music.v4.gui.fragment.bottomsheet;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.music.player.main.MainActivity;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 16: the "⋮" sheet of a song shows the song and its actions; "hide" takes the song out of the library. */
@RunWith(RobolectricTestRunner.class)
public class SongBottomSheetTest {

    @Test
    public void sheetShowsTheSongAndHideRemovesItFromTheLibrary() {
        MediaWrapper song = new MediaWrapper(1, Uri.parse("file:///sdcard/Music/Blue%20River.mp3"), "Blue River",
                "Album", "Singer", 180000L, 0L, 0, 0, -1L, 1000L, "/sdcard/Music");
        MediaRepository.getInstance().saveMedia(song, false);
        assertEquals(1, MediaRepository.getInstance().searchMedia("Blue River").size());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new SongBottomSheet(activity, song, "songs", null, null).show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("song_bottom_sheet");
        assertNotNull(sheet);
        View root = sheet.getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        assertNotNull(findText(root, "Blue River"));
        View hide = findText(root, activity.getString(R.string.q8));
        assertNotNull(hide);
        while (!hide.isClickable()) {
            hide = (View) hide.getParent();
        }
        assertTrue(hide.performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(MediaRepository.getInstance().searchMedia("Blue River").isEmpty());
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
