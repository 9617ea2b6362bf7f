package com.music.player.testing;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The host's metadata retriever, as a device's decoder (robolectric.properties): a file's embedded picture, title,
 * artist and album are the ones its tags carry, read from the file itself: the APIC, TIT2, TPE1 and TALB frames of an
 * ID3v2 (2.3/2.4) tag at the start of an MP3 or in a WAV's "id3 " chunk (DeviceMediaStore's scanner reads them too); the length of a MediaDataSource (a file the app unwraps itself, as an .lmf) is the one the
 * header of what it gives says, as ShadowDeviceMediaPlayer reads a file's. Robolectric's retriever knows neither. All
 * else is Robolectric's.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowDeviceMediaMetadataRetriever extends ShadowMediaMetadataRetriever {
    private File file;
    private String duration;

    @Override
    public void setDataSource(DataSource source) {
        super.setDataSource(source);
        file = ShadowDeviceMediaPlayer.file(ReflectionHelpers.getField(source, "dataSource"));
        duration = null;
    }

    @Implementation
    protected void setDataSource(MediaDataSource source) {
        super.setDataSource(source);
        try {
            File copy = File.createTempFile("source", null);
            byte[] bytes = new byte[(int) source.getSize()];
            for (int at = 0, n; at < bytes.length && (n = source.readAt(at, bytes, at, bytes.length - at)) > 0; at += n) { }
            java.nio.file.Files.write(copy.toPath(), bytes);
            long length = ShadowDeviceMediaPlayer.lengthOf(copy);
            copy.delete();
            duration = length >= 0 ? String.valueOf(length) : null;
        } catch (IOException e) {
            duration = null;
        }
    }

    @Implementation
    protected String extractMetadata(int key) {
        if (key == MediaMetadataRetriever.METADATA_KEY_DURATION && duration != null) {
            return duration;
        }
        String tag = file == null ? null : key == MediaMetadataRetriever.METADATA_KEY_TITLE ? text(file, "TIT2")
                : key == MediaMetadataRetriever.METADATA_KEY_ARTIST ? text(file, "TPE1")
                : key == MediaMetadataRetriever.METADATA_KEY_ALBUM ? text(file, "TALB") : null;
        return tag != null ? tag : super.extractMetadata(key);
    }

    @Implementation
    protected byte[] getEmbeddedPicture() {
        byte[] tag = file == null ? null : frame(file, "APIC");
        if (tag == null) {
            return null;
        }
        // text encoding, mime type (ends in 0), picture type, description (ends in 0, or 0 0 in UTF-16)
        int encoding = tag[0], p = 1, end = tag.length;
        while (p < end && tag[p] != 0) {
            p++;
        }
        p += 2;
        int step = encoding == 1 || encoding == 2 ? 2 : 1;
        while (p + step - 1 < end && (tag[p] != 0 || step == 2 && tag[p + 1] != 0)) {
            p += step;
        }
        p += step;
        return p < end ? Arrays.copyOfRange(tag, p, end) : null;
    }

    /** The text of an ID3v2 text frame (TIT2, TPE1, TALB) of the file, as a device's scanner reads it, or null. */
    public static String text(File file, String id) {
        byte[] body = frame(file, id);
        if (body == null || body.length < 2) {
            return null;
        }
        java.nio.charset.Charset[] charsets = {StandardCharsets.ISO_8859_1, StandardCharsets.UTF_16,
                StandardCharsets.UTF_16BE, StandardCharsets.UTF_8};
        String text = new String(body, 1, body.length - 1, charsets[body[0] & 3]).replaceFirst("(?s)\\x00.*", "").trim();
        return text.isEmpty() ? null : text;
    }

    /** The body of a frame of the file's ID3v2 tag: at the start of an MP3, or in a WAV's "id3 " chunk; or null. */
    private static byte[] frame(File file, String id) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[12];
            in.readFully(head);
            String riff = new String(head, 0, 4, StandardCharsets.ISO_8859_1);
            if (!riff.equals("RIFF") || !new String(head, 8, 4, StandardCharsets.ISO_8859_1).equals("WAVE")) {
                return frame(in, 0, id);
            }
            for (long at = 12; at + 8 <= in.length(); ) {
                in.seek(at);
                byte[] chunk = new byte[4];
                in.readFully(chunk);
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                if (new String(chunk, StandardCharsets.ISO_8859_1).equalsIgnoreCase("id3 ")) {
                    return frame(in, at + 8, id);
                }
                at += 8 + size + (size & 1);
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The body of the frame of the ID3v2 tag at the offset, or null. */
    private static byte[] frame(RandomAccessFile in, long at, String id) throws IOException {
        in.seek(at);
        byte[] head = new byte[10];
        in.readFully(head);
        int version = head[3];
        if (head[0] != 'I' || head[1] != 'D' || head[2] != '3' || (version != 3 && version != 4)) {
            return null;
        }
        byte[] tag = new byte[syncSafe(head, 6)];
        in.readFully(tag);
        int pos = 0;
        if ((head[5] & 0x40) != 0) { // an extended header first
            pos = version == 4 ? syncSafe(tag, 0) : 4 + bigInt(tag, 0);
        }
        while (pos + 10 <= tag.length && tag[pos] != 0) {
            String frame = new String(tag, pos, 4, StandardCharsets.ISO_8859_1);
            int size = version == 4 ? syncSafe(tag, pos + 4) : bigInt(tag, pos + 4);
            int body = pos + 10, end = Math.min(tag.length, body + size);
            if (frame.equals(id)) {
                return Arrays.copyOfRange(tag, body, end);
            }
            pos = body + size;
        }
        return null;
    }

    private static int syncSafe(byte[] b, int at) {
        return (b[at] & 0x7f) << 21 | (b[at + 1] & 0x7f) << 14 | (b[at + 2] & 0x7f) << 7 | (b[at + 3] & 0x7f);
    }

    private static int bigInt(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }
}
