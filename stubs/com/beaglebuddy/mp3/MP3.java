// Stand-in for beaglebuddy mp3 (com.beaglebuddy.mp3.MP3), not served on Maven Central: reads an mp3's ID3 tags and
// length, handing the parsing to mp3agic (com.mpatric:mp3agic). A stream is first copied to a temporary file,
// since mp3agic reads files.
package com.beaglebuddy.mp3;

import com.beaglebuddy.id3.pojo.AttachedPicture;
import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v2Frame;
import com.mpatric.mp3agic.ID3v2FrameSet;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MP3 {
    private ID3v1 v1;
    private ID3v2 v2;
    private long lengthInSeconds;

    public MP3(String path) throws IOException {
        load(new File(path));
    }

    public MP3(InputStream in) throws IOException {
        File tmp = File.createTempFile("mp3", ".mp3");
        try {
            try (OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            load(tmp);
        } finally {
            tmp.delete();
        }
    }

    private void load(File file) throws IOException {
        try {
            Mp3File mp3 = new Mp3File(file);
            v2 = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : null;
            v1 = mp3.hasId3v1Tag() ? mp3.getId3v1Tag() : null;
            lengthInSeconds = mp3.getLengthInSeconds();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("not a readable mp3: " + file, e);
        }
    }

    private ID3v1 tag() {
        return v2 != null ? v2 : v1;
    }

    private static String orNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    public String getTitle() {
        return tag() == null ? null : orNull(tag().getTitle());
    }

    public String getAlbum() {
        return tag() == null ? null : orNull(tag().getAlbum());
    }

    /** The lead performer (TPE1). */
    public String getLeadPerformer() {
        return tag() == null ? null : orNull(tag().getArtist());
    }

    /** The band / orchestra (TPE2). */
    public String getBand() {
        return v2 == null ? null : orNull(v2.getAlbumArtist());
    }

    /** The genre. */
    public String getMusicType() {
        return tag() == null ? null : orNull(tag().getGenreDescription());
    }

    /** The track number ("3" or "3/12" gives 3), 0 when there is none. */
    public int getTrack() {
        String track = tag() == null ? null : tag().getTrack();
        if (track == null) {
            return 0;
        }
        int slash = track.indexOf('/');
        try {
            return Integer.parseInt((slash >= 0 ? track.substring(0, slash) : track).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The length of the audio in seconds. */
    public int getAudioDuration() {
        return (int) lengthInSeconds;
    }

    /**
     * Gives at most one picture, the single album image that mp3agic returns from the ID3v2 tag,
     * and none for a file with only an ID3v1 tag; the beaglebuddy library lists every attached
     * picture frame of the tag.
     */
    public List<AttachedPicture> getPictures() {
        byte[] image = v2 == null ? null : v2.getAlbumImage();
        if (image == null) {
            return Collections.emptyList();
        }
        List<AttachedPicture> pictures = new ArrayList<>(1);
        pictures.add(new AttachedPicture(image));
        return pictures;
    }

    /** The value of the user-defined text frame (TXXX) with this description, or null. */
    public String getUserDefinedText(String description) {
        if (v2 == null) {
            return null;
        }
        for (String id : new String[]{"TXXX", "TXX"}) {
            ID3v2FrameSet set = v2.getFrameSets().get(id);
            if (set == null) {
                continue;
            }
            for (ID3v2Frame frame : set.getFrames()) {
                String[] text = decodeUserText(frame.getData());
                if (text != null && text[0].equals(description)) {
                    return text[1];
                }
            }
        }
        return null;
    }

    /** Frame data: encoding byte, description ending in a null, value. */
    private static String[] decodeUserText(byte[] data) {
        if (data == null || data.length < 2) {
            return null;
        }
        Charset charset;
        int width;
        switch (data[0]) {
            case 1: charset = StandardCharsets.UTF_16; width = 2; break;
            case 2: charset = StandardCharsets.UTF_16BE; width = 2; break;
            case 3: charset = StandardCharsets.UTF_8; width = 1; break;
            default: charset = StandardCharsets.ISO_8859_1; width = 1; break;
        }
        int end = 1;
        while (end + width <= data.length && !(data[end] == 0 && (width == 1 || data[end + 1] == 0))) {
            end += width;
        }
        if (end + width > data.length) {
            return null;
        }
        String desc = new String(data, 1, end - 1, charset);
        int valueStart = end + width;
        int valueEnd = data.length;
        while (valueEnd - width >= valueStart && data[valueEnd - 1] == 0 && (width == 1 || data[valueEnd - 2] == 0)) {
            valueEnd -= width;
        }
        String value = new String(data, valueStart, valueEnd - valueStart, charset);
        return new String[]{desc, value};
    }
}
