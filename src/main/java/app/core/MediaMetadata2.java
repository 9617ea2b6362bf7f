/*
 * Immutable media metadata record that is built from a MetadataBuilder and can be turned back into
 * one with toBuilder(). Equality and hashing cover the text fields, the artwork bytes by content,
 * and the numeric track, disc, folder and date fields. EMPTY is the record built from a fresh
 * builder, and CREATOR is taken from MediaMetadataCreators.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class MediaMetadata2 {

    @Nullable public final CharSequence writer;
    @Nullable public final CharSequence composer;
    @Nullable public final CharSequence conductor;
    @Nullable public final Integer discNumber;
    @Nullable public final Integer totalDiscCount;
    @Nullable public final CharSequence genre;
    @Nullable public final CharSequence compilation;
    /**
     * Deprecated and left out of both equals and hashCode, so two records that differ only here
     * are equal.
     */
    @Deprecated @Nullable public final Integer legacyYear;

    /**
     * Built from a new MetadataBuilder with nothing set on it, and shared as a constant.
     */
    public static final MediaMetadata2 EMPTY = new MediaMetadata2(new MetadataBuilder());
    public static final Factory2 CREATOR = MediaMetadataCreators.CREATOR;

    @Nullable public final CharSequence title;

    @Nullable public final CharSequence albumTitle;

    @Nullable public final CharSequence albumArtist;

    @Nullable public final CharSequence displayTitle;

    /**
     * Compared with Arrays.equals and hashed with Arrays.hashCode, so separate arrays holding the
     * same bytes count as equal.
     */
    @Nullable public final byte[] artworkData;

    @Nullable
    public final Integer trackNumber;

    @Nullable public final Integer totalTrackCount;
    @Nullable public final Integer folderType;
    @Nullable public final Integer year;
    @Nullable public final Integer recordingYear;
    @Nullable public final Integer recordingMonth;
    @Nullable public final Integer recordingDay;

    @Nullable public final CharSequence artist;

    @Override
    public final boolean equals(@Nullable Object o) {
        // Requires the exact class rather than an instanceof match.
        if (this == o) {
            return true;
        } else if (o == null || MediaMetadata2.class != o.getClass()) {
            return false;
        } else {
            MediaMetadata2 mediaMetadata2 = (MediaMetadata2) o;
            // The comparisons, including the null placeholders, follow the same order as the array
            // in hashCode; a field added to one must be added to the other, or equal records could
            // hash differently.
            return MathUtil.equal(this.title, mediaMetadata2.title)
                    && MathUtil.equal(this.artist, mediaMetadata2.artist)
                    && MathUtil.equal(this.albumTitle, mediaMetadata2.albumTitle)
                    && MathUtil.equal(this.albumArtist, mediaMetadata2.albumArtist)
                    && MathUtil.equal(null, null)
                    && MathUtil.equal(null, null)
                    && MathUtil.equal(this.displayTitle, mediaMetadata2.displayTitle)
                    && MathUtil.equal(null, null)
                    && MathUtil.equal(null, null)
                    && Arrays.equals(this.artworkData, mediaMetadata2.artworkData)
                    && MathUtil.equal(this.trackNumber, mediaMetadata2.trackNumber)
                    && MathUtil.equal(null, null)
                    && MathUtil.equal(this.totalTrackCount, mediaMetadata2.totalTrackCount)
                    && MathUtil.equal(this.folderType, mediaMetadata2.folderType)
                    && MathUtil.equal(null, null)
                    && MathUtil.equal(null, null)
                    && MathUtil.equal(this.year, mediaMetadata2.year)
                    && MathUtil.equal(this.recordingYear, mediaMetadata2.recordingYear)
                    && MathUtil.equal(this.recordingDay, mediaMetadata2.recordingDay)
                    && MathUtil.equal(this.recordingMonth, mediaMetadata2.recordingMonth)
                    && MathUtil.equal(this.discNumber, mediaMetadata2.discNumber)
                    && MathUtil.equal(this.totalDiscCount, mediaMetadata2.totalDiscCount)
                    && MathUtil.equal(this.writer, mediaMetadata2.writer)
                    && MathUtil.equal(this.composer, mediaMetadata2.composer)
                    && MathUtil.equal(this.conductor, mediaMetadata2.conductor)
                    && MathUtil.equal(null, null)
                    && MathUtil.equal(null, null)
                    && MathUtil.equal(this.genre, mediaMetadata2.genre)
                    && MathUtil.equal(null, null)
                    && MathUtil.equal(this.compilation, mediaMetadata2.compilation);
        }
    }

    @Override
    public final int hashCode() {
        // Artwork enters as its content hash, so equal byte contents give equal hashes, and a null
        // array contributes 0. Each null slot adds 0 but still multiplies the running total by 31,
        // so slot positions affect the result.
        return Arrays.hashCode(
                new Object[] {
                    this.title,
                    this.artist,
                    this.albumTitle,
                    this.albumArtist,
                    null,
                    null,
                    this.displayTitle,
                    null,
                    null,
                    Arrays.hashCode(this.artworkData),
                    this.trackNumber,
                    null,
                    this.totalTrackCount,
                    this.folderType,
                    null,
                    null,
                    this.year,
                    this.recordingYear,
                    this.recordingDay,
                    this.recordingMonth,
                    this.discNumber,
                    this.totalDiscCount,
                    this.writer,
                    this.composer,
                    this.conductor,
                    null,
                    null,
                    this.genre,
                    null,
                    this.compilation
                });
    }

    /**
     * Package-private, so code outside app.core gets instances through EMPTY or through code in
     * this package; each field is read once from the builder into a final field.
     */
    MediaMetadata2(MetadataBuilder builder) {
        this.title = MetadataBuilder.getTitle(builder);
        this.artist = MetadataBuilder.getArtist(builder);
        this.albumTitle = MetadataBuilder.getAlbumTitle(builder);
        this.albumArtist = MetadataBuilder.getAlbumArtist(builder);
        this.displayTitle = MetadataBuilder.getDisplayTitle(builder);
        this.artworkData = MetadataBuilder.getArtworkData(builder);
        this.trackNumber = MetadataBuilder.getArtworkDataType(builder);
        this.totalTrackCount = MetadataBuilder.getTrackNumber(builder);
        this.folderType = MetadataBuilder.getTotalTrackCount(builder);
        this.legacyYear = MetadataBuilder.getFolderType(builder);
        this.year = MetadataBuilder.getFolderType(builder);
        this.recordingYear = MetadataBuilder.getRecordingMonth(builder);
        this.recordingDay = MetadataBuilder.getRecordingDay(builder);
        this.recordingMonth = MetadataBuilder.getReleaseYear(builder);
        this.discNumber = MetadataBuilder.getReleaseMonth(builder);
        this.totalDiscCount = MetadataBuilder.getReleaseDay(builder);
        this.writer = MetadataBuilder.getWriter(builder);
        this.composer = MetadataBuilder.getComposer(builder);
        this.conductor = MetadataBuilder.getDescription(builder);
        this.genre = MetadataBuilder.getGenre(builder);
        this.compilation = MetadataBuilder.getCompilation(builder);
    }

    /**
     * Passes this record to a new MetadataBuilder; the record itself never changes, so any edits
     * go through the returned builder.
     */
    public final MetadataBuilder toBuilder() {
        return new MetadataBuilder(this);
    }
}
