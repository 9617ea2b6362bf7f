/*
 * Builds a MainActivity to give a context and a starting point for routing. It writes a small
 * file, registers it as a song, and routes a lyrics/edit request whose bundle carries that song.
 * The recorded intent is replayed into a ContainerActivity. The editor's EditText is found by a
 * tree search, and the save is triggered through onOptionsItemSelected. The test waits on the
 * repository's copy of the song until it has lyrics, then reads the file behind the lyric URL
 * back.
 */
package com.music.v4.gui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.music.player.main.MainActivity;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;

import app.core.SchemeUtils;
import app.core.UrlExtensionsKtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Lyrics typed in the editor (opened through the app's lyrics/edit link) are saved with the song. */
@RunWith(RobolectricTestRunner.class)
public class LyricsEditFragmentTest {

    @Test
    public void editedLyricsAreSavedWithTheSong() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = new File(main.getFilesDir(), "Night Train.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 64 zero bytes: the file only has to exist, and its length matches the 64L size given
            // to MediaWrapper below.
            out.write(new byte[64]);
        }
        MediaWrapper song = new MediaWrapper(1, Uri.fromFile(file), "Night Train", "Album", "Singer",
                180000L, 0L, 0, 0, -1L, 64L, file.getParent());
        MediaRepository.getInstance().saveMedia(song, false);

        Bundle bundle = new Bundle();
        // The bundle travels with the route request: the song under arg_media_info, the
        // mini-player flag and the source string.
        bundle.putParcelable("arg_media_info", song);
        bundle.putBoolean("mini_player_key", false);
        bundle.putString("key_source", "lyrics");
        SchemeUtils.route(UrlExtensionsKtKt.toRequestBuilder("musicplayermp3app://lyrics/edit").setBundle(bundle).build(), main);
        Intent started = shadowOf(main).getNextStartedActivity();
        // Fails plainly if routing started no activity, rather than failing later in
        // buildActivity.
        assertNotNull(started);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        // Lets pending main-thread work run before the fragment's view is searched.
        ShadowLooper.idleMainLooper();
        LyricsEditFragment editor = (LyricsEditFragment) activity.getCurrentFragment();

        findEditText(editor.getView()).setText("first line\nsecond line");
        // A RoboMenuItem carrying androidx.media.R.id.title is passed as the selected item. The
        // save depends on onOptionsItemSelected acting on that id.
        editor.onOptionsItemSelected(new RoboMenuItem(androidx.media.R.id.title));
        MediaWrapper stored = MediaRepository.getInstance().findMediaByUri(song.getUri());
        // The loop rereads getLyrics() on this one object: at most 50 rounds of a 100 ms sleep
        // plus a looper idle, about 5 s.
        for (int i = 0; i < 50 && stored.getLyrics() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(stored.getLyrics());
        // The lyric URL is parsed as a Uri and its path is read as a file. So the saved lyrics
        // must be a file URI holding exactly the typed text in UTF-8, newline included.
        String path = Uri.parse(stored.getLyrics().getLyricUrl()).getPath();
        assertEquals("first line\nsecond line", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Returns the first EditText in depth-first child order, or null if there is none. It is
     * package-private so other tests in this package can reuse it.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
