package app.core;

import com.beaglebuddy.mp3.MP3;

import java.io.IOException;
import java.io.InputStream;

/**
 * The mp3 tag reader the app uses: the library's reader plus the app's own metadata, kept in
 * user-defined text frames whose description starts with "M3P-META".
 */
public class M3pTagReader extends MP3 {
    public M3pTagReader(String path) throws IOException {
        super(path);
    }

    public M3pTagReader(InputStream in) throws IOException {
        super(in);
    }

    /** The value of the user-defined text frame with this description, or null. */
    public String getTag(String description) {
        return getUserDefinedText(description);
    }

    public String readTag(String description) {
        return getTag(description);
    }
}
