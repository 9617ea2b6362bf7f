package com.alvatix.exoplayer.datasource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The player reads every local song through FixedFileDataSource: a plain file as it is, and the
 * app's own lark (downloaded) and private files without their header and unscrambled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FixedFileDataSourceTest {
    private static final byte[] SONG = "ID3 some audio frames".getBytes();

    /** A file that starts with the given header (magic, version, header length) and the song xor key. */
    private static File write(String name, int magic, int key) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        if (magic != 0) {
            out.writeInt(magic);
            out.writeInt(0x00010000);
            out.writeInt(12);
        }
        for (byte b : SONG) {
            out.write(b ^ key);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes.toByteArray());
        }
        return file;
    }

    private static byte[] read(File file, long position) throws IOException {
        FixedFileDataSource source = new FixedFileDataSource(RuntimeEnvironment.getApplication());
        long length = source.open(new DataSpec.Builder().setUri(Uri.fromFile(file)).setPosition(position).build());
        byte[] buffer = new byte[(int) length];
        int offset = 0;
        int n;
        while (offset < buffer.length && (n = source.read(buffer, offset, buffer.length - offset)) > 0) {
            offset += n;
        }
        assertEquals(-1, source.read(new byte[8], 0, 8));
        source.close();
        return buffer;
    }

    @Test
    public void plainLarkAndPrivateFilesAllReadAsTheSong() throws IOException {
        File plain = write("plain.mp3", 0, 0);
        File lark = write("song.lmf", 0x01234567, 0x01234567);
        File privateFile = write("song.mp3.spf", 231451597, 231451597);
        for (File file : Arrays.asList(plain, lark, privateFile)) {
            assertArrayEquals(file.getName(), SONG, read(file, 0));
            // A seek counts from the start of the song, not of the file.
            assertArrayEquals(file.getName(), Arrays.copyOfRange(SONG, 4, SONG.length), read(file, 4));
        }
    }
}
