/*
 * Reads a PLS playlist from an INI-style stream through IniEditor and turns it into MediaWrapper
 * items. Entries come from the playlist section, using NumberOfEntries and the keys File1, File2
 * and so on. Each path is resolved to a Uri, which reuses an existing MediaWrapper from
 * MediaDispatcher when one exists. Entries whose scheme path is missing on disk are counted and
 * reported, but they are still kept in the list. The File overload opens the stream and closes it
 * afterwards.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.IniEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class PlsPlaylistParser extends AbstractPlaceholder {

    public List<MediaWrapper> parse(@NonNull InputStream fis) throws IOException {
        IniEditor pref = new IniEditor();
        pref.load(fis);

        // A playlist with no NumberOfEntries value gives null, not an empty list.
        String sNumberOfEntries = pref.getValue("playlist", "NumberOfEntries");
        if (sNumberOfEntries == null) {
            return null;
        }

        int numberOfEntries;
        try {
            // A non-integer count such as "3a" prints the stack trace and returns null. A count of
            // zero or less skips the loop and yields an empty list.
            numberOfEntries = Integer.valueOf(sNumberOfEntries);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }

        List<MediaWrapper> medias = new LinkedList<>();

        int invalid = 0;
        // Keys run from 1 to the count inclusive, so a count of 3 reads File1, File2 and File3.
        // Missing or empty keys are skipped, which can leave the list shorter than the count.
        for (int i = 1; i <= numberOfEntries; i++) {
            String path = pref.getValue("playlist", String.format("%s%d", "File", i));
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.parse(path);
                String scheme = uri.getScheme();
                // A path without a scheme, such as /sdcard/a.mp3, is taken as a local file path
                // and converted with Uri.fromFile.
                if (TextUtils.isEmpty(scheme)) {
                    uri = Uri.fromFile(new File(path));
                } else {
                    // A path with a scheme keeps its parsed Uri, but its path part is checked on
                    // disk. A missing file raises the invalid count and is logged, yet it is still
                    // added.
                    path = uri.getPath();
                    File file = new File(path);
                    if (!file.exists()){
                        invalid++;
                        Logger2.log(TAG, "load", "invalidPath:" + path);
                    }
                }
                // Reuses a known MediaWrapper for this Uri when MediaDispatcher has one. Otherwise
                // a new one is created.
                MediaWrapper mw = MediaDispatcher.findMediaByUri(uri);
                if (mw == null) mw = new MediaWrapper(uri);

                medias.add(mw);
            }
        }

        // For example, with three entries where one scheme path is missing, an event is sent with
        // total "3" and invalid 1, and both counts are logged.
        if (invalid > 0){
            EventReporter.reportEvent(EventReporter.CATEGORY, TAG, numberOfEntries + "", invalid, "");
            Logger2.log(TAG, "load", "total:" + numberOfEntries + ", invalid:" + invalid);
        }

        return medias;
    }

    /**
     * try-with-resources closes the file stream even when parsing throws.
     */
    public List<MediaWrapper> parse(@NonNull File file) throws IOException {
        try (InputStream fis = new FileInputStream(file)) {
            return parse(fis);
        }
    }

    public static final String TAG = "PlsPlaylistFileParser";
}
