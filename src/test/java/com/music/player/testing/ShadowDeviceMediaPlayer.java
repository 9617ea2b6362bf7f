package com.music.player.testing;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * The host's media player, as a device's (robolectric.properties): it plays the device's files (a path, a file:// uri
 * or a MediaStore item), each of the length its header gives: WAV (data size over byte rate), MP3 (its Xing/VBRI
 * frame count, else size over bit rate) and MP4 (the movie header's duration over its time scale). Robolectric's
 * player knows no source it was not told about in advance. A source a test gave its own MediaInfo keeps it.
 */
@Implements(MediaPlayer.class)
public class ShadowDeviceMediaPlayer extends ShadowMediaPlayer {

    @Override
    public void doSetDataSource(DataSource source) {
        if (getMediaInfo(source) == null) {
            File file = file(ReflectionHelpers.getField(source, "dataSource"));
            long length = file == null ? -1 : lengthOf(file);
            if (length >= 0) {
                addMediaInfo(source, new MediaInfo((int) length, 0));
            }
        }
        super.doSetDataSource(source);
    }

    /** The device file a data source names, or null. */
    static File file(String source) {
        Uri uri = Uri.parse(source);
        if ("content".equals(uri.getScheme())) {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                return c != null && c.moveToFirst() && c.getString(0) != null ? new File(c.getString(0)) : null;
            }
        }
        File file = new File("file".equals(uri.getScheme()) ? uri.getPath() : source);
        return file.isFile() ? file : null;
    }

    /** The length in ms that the file's header gives (WAV, MP3, MP4), -1 if it is none of these or unreadable. */
    public static long lengthOf(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[12];
            if (in.read(head) < head.length) {
                return -1;
            }
            String riff = new String(head, 0, 4, StandardCharsets.ISO_8859_1);
            if (riff.equals("RIFF") && new String(head, 8, 4, StandardCharsets.ISO_8859_1).equals("WAVE")) {
                return wavLength(in);
            }
            if (new String(head, 4, 4, StandardCharsets.ISO_8859_1).equals("ftyp")) {
                return mp4Length(in, 0, in.length());
            }
            return mp3Length(in);
        } catch (IOException e) {
            return -1;
        }
    }

    private static int littleInt(RandomAccessFile in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private static long wavLength(RandomAccessFile in) throws IOException {
        long byteRate = 0;
        for (long at = 12; at + 8 <= in.length(); ) {
            in.seek(at);
            byte[] id = new byte[4];
            in.readFully(id);
            long size = littleInt(in) & 0xffffffffL;
            String chunk = new String(id, StandardCharsets.ISO_8859_1);
            if (chunk.equals("fmt ")) {
                in.skipBytes(8);
                byteRate = littleInt(in) & 0xffffffffL;
            } else if (chunk.equals("data")) {
                // a data size past the file's end (a recording never closed) counts what is there
                long data = Math.min(size, in.length() - at - 8);
                return byteRate > 0 ? data * 1000 / byteRate : -1;
            }
            at += 8 + size + (size & 1);
        }
        return -1;
    }

    /** The duration of the movie header (moov/mvhd) of the boxes between from and to. */
    private static long mp4Length(RandomAccessFile in, long from, long to) throws IOException {
        for (long at = from; at + 8 <= to; ) {
            in.seek(at);
            long size = in.readInt() & 0xffffffffL;
            byte[] type = new byte[4];
            in.readFully(type);
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = to - at;
            }
            if (size < header) {
                return -1;
            }
            String box = new String(type, StandardCharsets.ISO_8859_1);
            if (box.equals("moov")) {
                return mp4Length(in, at + header, at + size);
            }
            if (box.equals("mvhd")) {
                int version = in.read();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long scale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return scale > 0 ? duration * 1000 / scale : -1;
            }
            at += size;
        }
        return -1;
    }

    private static final int[][] MP3_KBPS = {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448}, // MPEG-1 layer I
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},    // MPEG-1 layer II
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},     // MPEG-1 layer III
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},    // MPEG-2/2.5 layer I
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};        // MPEG-2/2.5 layers II, III
    private static final int[] MP3_RATES = {44100, 48000, 32000};

    private static long mp3Length(RandomAccessFile in) throws IOException {
        long start = 0;
        in.seek(0);
        byte[] id3 = new byte[10];
        if (in.read(id3) == 10 && id3[0] == 'I' && id3[1] == 'D' && id3[2] == '3') {
            // a tag before the audio: its size in four 7-bit bytes, a footer if flagged
            start = 10 + ((id3[6] & 0x7f) << 21 | (id3[7] & 0x7f) << 14 | (id3[8] & 0x7f) << 7 | (id3[9] & 0x7f))
                    + ((id3[5] & 0x10) != 0 ? 10 : 0);
        }
        // the first frame header: 11 sync bits, then version, layer, bit rate and sample rate
        for (long at = start; at + 4 <= Math.min(in.length(), start + 65536); at++) {
            in.seek(at);
            int h = in.readInt();
            int version = (h >> 19) & 3, layer = (h >> 17) & 3, rateIndex = (h >> 12) & 15, srIndex = (h >> 10) & 3;
            if ((h & 0xffe00000) != 0xffe00000 || version == 1 || layer == 0 || rateIndex == 0 || rateIndex == 15 || srIndex == 3) {
                continue;
            }
            boolean mpeg1 = version == 3;
            int sampleRate = MP3_RATES[srIndex] / (mpeg1 ? 1 : version == 2 ? 2 : 4);
            int kbps = MP3_KBPS[mpeg1 ? 3 - layer : layer == 3 ? 3 : 4][rateIndex];
            int samplesPerFrame = layer == 3 ? 384 : layer == 2 || mpeg1 ? 1152 : 576;
            // a VBR file counts its frames in a Xing/Info header (after the side information) or a VBRI one
            boolean mono = ((h >> 6) & 3) == 3;
            int sideInfo = mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17);
            long frames = -1;
            in.seek(at + 4 + sideInfo);
            byte[] tag = new byte[4];
            in.readFully(tag);
            String xing = new String(tag, StandardCharsets.ISO_8859_1);
            if ((xing.equals("Xing") || xing.equals("Info")) && (in.readInt() & 1) != 0) {
                frames = in.readInt() & 0xffffffffL;
            } else {
                in.seek(at + 36);
                in.readFully(tag);
                if (new String(tag, StandardCharsets.ISO_8859_1).equals("VBRI")) {
                    in.seek(at + 36 + 14);
                    frames = in.readInt() & 0xffffffffL;
                }
            }
            if (frames >= 0) {
                return frames * samplesPerFrame * 1000 / sampleRate;
            }
            long end = in.length();
            in.seek(Math.max(0, end - 128));
            in.readFully(tag, 0, 3);
            if (end - at > 128 && tag[0] == 'T' && tag[1] == 'A' && tag[2] == 'G') {
                end -= 128;
            }
            return (end - at) * 8 / kbps;
        }
        return -1;
    }
}
