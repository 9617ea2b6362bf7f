package com.music.player.gui.audio;

import android.os.Environment;

import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.main.MainActivity;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.DeviceMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Albums tab groups the scanned songs by album; an album's row opens its songs. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTabTest {

    @Test
    public void albumsTabShowsTheScannedAlbum() throws Exception {
        // a song whose file has no album tag: the device's MediaStore names none
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        PlaybackServiceTest.writeWav(music, "Untagged.wav", 90);
        // and one whose tags (ID3v2.3 in an "id3 " chunk) name its album: the device's scanner reads it
        tag(PlaybackServiceTest.writeWav(music, "Tagged.wav", 90), "TALB", "Road Songs");
        DeviceMediaStore.install();
        MediaScannerTest.scanIntoLibrary();

        MainActivity activity = SongsTabTest.openMusicTab("albums");
        assertNotNull(SongsTabTest.rowOnceShown(activity, "Road Songs"));
        assertTrue(SongsTabTest.rowOnceShown(activity, "Unknown album").performClick());
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        List<String> shown = SongsTabTest.shownTexts(page, "Untagged");
        assertTrue(shown.toString(), shown.contains("Untagged"));
    }

    /** Adds an ID3v2.3 tag of one text frame (ISO-8859-1) to a WAV, in an "id3 " chunk. */
    public static void tag(File wav, String frame, String text) throws Exception {
        byte[] body = ("\0" + text).getBytes(StandardCharsets.ISO_8859_1);
        ByteBuffer tag = ByteBuffer.allocate(20 + body.length).put("ID3".getBytes()).put(new byte[]{3, 0, 0, 0, 0, 0, (byte) (10 + body.length)})
                .put(frame.getBytes()).putInt(body.length).putShort((short) 0).put(body);
        try (RandomAccessFile out = new RandomAccessFile(wav, "rw")) {
            out.seek(out.length());
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).put("id3 ".getBytes()).putInt(tag.capacity()).array());
            out.write(tag.array());
            out.seek(4);
            out.writeInt(Integer.reverseBytes((int) out.length() - 8));
        }
    }
}
