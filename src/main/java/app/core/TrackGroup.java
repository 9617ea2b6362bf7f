/*
 * Groups one or more track formats under an id and derives the track type from the first format's
 * MIME types. Equality compares the id and the formats element by element, while indexOf matches
 * by reference, and the hash is computed lazily and cached.
 */
package app.core;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class TrackGroup {
    public static final Factory2 defaultFactory = SharedInstance5.INSTANCE;
    private int cachedHash;
    public final String id;
    private final Format[] formats;
    public final int length;
    public final int type;

    /**
     * Needs at least one format, since formats[0] is read. The type comes from sampleMimeType,
     * falling back to containerMimeType when that gives -1.
     */
    public TrackGroup(String id, Format... formats) {
        super();
        this.id = id;
        this.formats = formats;
        this.length = formats.length;
        int trackType = MimeTypeUtil.getTrackType(formats[0].sampleMimeType);
        if(trackType == -1) {
            trackType = MimeTypeUtil.getTrackType(this.formats[0].containerMimeType);
        }

        this.type = trackType;
        normalizeLanguage(formats[0].language);
        int roleFlags = formats[0].roleFlags;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if(this == obj) {
            return true;
        }

        if(obj == null || this.getClass() != obj.getClass()) {
            return false;
        }

        TrackGroup other = (TrackGroup)obj;
        return this.id.equals(other.id) && Arrays.equals(this.formats, other.formats);
    }

    @Override
    public final int hashCode() {
        if(this.cachedHash == 0) {
            // A computed hash of 0 is not remembered and is recomputed on each call. For example,
            // id "a" (hash 97) gives (97+527)*31 = 19344 plus the array hash.
            this.cachedHash = (this.id.hashCode() + 527) * 31 + Arrays.hashCode(this.formats);
        }

        return this.cachedHash;
    }

    // Maps a null or undetermined ("und") language to an empty string.
    private static String normalizeLanguage(@Nullable String language) {
        if(language != null && !language.equals("und")) {
            return language;
        }

        return "";
    }

    public final int indexOf(Format format) {
        int index;
        for(index = 0; index < this.formats.length; ++index) {
            // Compares by identity, so an equal but distinct Format gives -1.
            if(format == this.formats[index]) {
                return index;
            }
        }

        return -1;
    }

    public final Format format(int index) {
        return this.formats[index];
    }

    @CheckResult
    public final TrackGroup withId(String id) {
        // Passes this group's own array, so the new group shares its formats with this one.
        return new TrackGroup(id, this.formats);
    }
}
