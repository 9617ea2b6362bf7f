/*
 * Seeks in an Ogg stream by granule position through repeated read calls. Each call returns a byte
 * position for the caller to move to before calling again, or a negative value when there is
 * nothing more to do. Unless the length is known, the first reads jump near the end and store the
 * last page's granule in durationUs, which createSeekMap needs. startSeek then starts a search
 * that narrows the searchStart to searchEnd byte range by interpolation and finally steps page by
 * page.
 */
package app.core;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.extractor.uc1;

import java.io.EOFException;
import java.io.IOException;

final class OggSeeker implements PageSeeker {
    private final long firstPagePosition;
    private final long endPosition;
    private final PacketExtractor packetExtractor;
    private final OggPageHeader2 pageHeader;
    private long startPosition;
    private long durationUs;
    private long targetTimeUs;
    private long searchStart;
    private long searchEnd;
    private long searchStartGranule;
    private long searchEndGranule;
    /**
     * 0 means not started, 1 reading the last page, 2 interpolating, 3 stepping pages, 4 idle.
     */
    private int state;

    public OggSeeker(final PacketExtractor packetExtractor, final long firstPagePosition, final long endPosition, final long n2, final long durationUs, final boolean b) {
        Assertions3.checkArgument(firstPagePosition >= 0L && endPosition > firstPagePosition);
        this.packetExtractor = packetExtractor;
        this.firstPagePosition = firstPagePosition;
        this.endPosition = endPosition;
        // When n2 equals the byte length from the first page to the end, or b is set, the given
        // duration is used and the end-of-stream read is skipped.
        if (n2 == endPosition - firstPagePosition || b) {
            this.durationUs = durationUs;
            this.state = 4;
        }
        else {
            this.state = 0;
        }
        this.pageHeader = new OggPageHeader2();
    }

    private long searchForTargetPage(final ExtractorInput3 extractorInput3) throws IOException {
        // Returning -1 tells read that the interpolation phase is over.
        if (this.searchStart == this.searchEnd) {
            return -1L;
        }
        final long position = extractorInput3.getPosition();
        if (!this.pageHeader.seekToPage(extractorInput3, this.searchEnd)) {
            final long searchStart = this.searchStart;
            // If no page is found before searchEnd and nothing was consumed since this scan began,
            // it throws; otherwise it retries from searchStart.
            if (searchStart == position) {
                throw new IOException("No ogg page can be found.");
            }
            return searchStart;
        }
        else {
            this.pageHeader.populate(extractorInput3, false);
            extractorInput3.resetPeekPosition();
            final long targetTimeUs = this.targetTimeUs;
            final OggPageHeader2 pageHeader = this.pageHeader;
            final long granuleDistance = targetTimeUs - pageHeader.granulePosition;
            final int n = pageHeader.headerSize + pageHeader.payloadSize;
            // A page whose granule is at most 72000 below the target counts as found.
            if (0L <= granuleDistance && granuleDistance < 72000L) {
                return -1L;
            }
            if (granuleDistance < 0L) {
                // If the target lies before this page, the range now ends where this scan started;
                // otherwise it starts just after the page.
                this.searchEnd = position;
                this.searchEndGranule = this.pageHeader.granulePosition;
            }
            else {
                this.searchStart = extractorInput3.getPosition() + n;
                this.searchStartGranule = this.pageHeader.granulePosition;
            }
            // Below 100000 bytes the range collapses onto searchStart, so the next call returns -1
            // at the equality test.
            if (this.searchEnd - this.searchStart < 100000L) {
                return this.searchEnd = this.searchStart;
            }
            // Interpolate the next position from the granule distance
            final long estimatedPosition = extractorInput3.getPosition() - n * ((granuleDistance <= 0L) ? 2L : 1L) + granuleDistance * (this.searchEnd - this.searchStart) / (this.searchEndGranule - this.searchStartGranule);
            // Example: page at 200,000 with 4,000 bytes and granule 2,000,000, target 5,000,000,
            // new range 204,000 to 1,000,000 over granules 2,000,000 to 10,000,000. The estimate
            // is 196,000 + 3,000,000 × 796,000 / 8,000,000 = 494,500, which lies within the clamp
            // of 204,000 to 999,999.
            final long searchStart2 = this.searchStart;
            return ByteUtils.constrainValue(estimatedPosition, searchStart2, this.searchEnd - 1L);
        }
    }

    /**
     * Moves searchStart past each page whose granule is not beyond the target. It stops at the
     * first page past the target and rewinds the peek to that page.
     */
    private void skipPagesUntilTarget(final ExtractorInput3 extractorInput3) throws IOException {
        while (true) {
            this.pageHeader.skipToNextPage(extractorInput3);
            this.pageHeader.populate(extractorInput3, false);
            final OggPageHeader2 pageHeader = this.pageHeader;
            if (pageHeader.granulePosition > this.targetTimeUs) {
                break;
            }
            ByteReader.trySkip(extractorInput3, pageHeader.headerSize + pageHeader.payloadSize);
            this.searchStart = extractorInput3.getPosition();
            this.searchStartGranule = this.pageHeader.granulePosition;
        }
        extractorInput3.resetPeekPosition();
    }

    @Override
    public long read(final ExtractorInput3 extractorInput3) throws IOException {
        final int state = this.state;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        if (state != 4) {
                            throw new IllegalStateException();
                        }
                        return -1L;
                    }
                }
                else {
                    final long searchForTargetPage = this.searchForTargetPage(extractorInput3);
                    if (searchForTargetPage != -1L) {
                        return searchForTargetPage;
                    }
                    this.state = 3;
                }
                this.skipPagesUntilTarget(extractorInput3);
                this.state = 4;
                // -(granule + 2) is -2 or below for any granule of 0 or more, so it never collides
                // with -1 or a byte position.
                return -(this.searchStartGranule + 2L);
            }
        }
        else {
            this.startPosition = extractorInput3.getPosition();
            this.state = 1;
            // Jumps 65307 bytes before the end to look for the last page; if that point is not
            // ahead of the current position, the last page is read from here.
            final long lastPageSearchPosition = this.endPosition - 65307L;
            if (lastPageSearchPosition > this.startPosition) {
                return lastPageSearchPosition;
            }
        }
        this.durationUs = this.readGranuleOfLastPage(extractorInput3);
        this.state = 4;
        // After the last granule is read, returning startPosition sends the caller back to where
        // reading began.
        return this.startPosition;
    }

    @Override
    public void startSeek(final long n) {
        // The target is compared against page granules and clamped to 0 through durationUs - 1;
        // the range restarts over the whole stream with granules 0 to durationUs.
        this.targetTimeUs = ByteUtils.constrainValue(n, 0L, this.durationUs - 1L);
        this.state = 2;
        this.searchStart = this.firstPagePosition;
        this.searchEnd = this.endPosition;
        this.searchStartGranule = 0L;
        this.searchEndGranule = this.durationUs;
    }

    @VisibleForTesting
    long readGranuleOfLastPage(final ExtractorInput3 extractorInput3) throws IOException {
        // Walks to the last complete page before endPosition and returns its granule, stopping
        // early at a header type with bit 0x4 (end of stream in Ogg). It throws EOFException when
        // no page is found at all.
        this.pageHeader.reset();
        if (!this.pageHeader.skipToNextPage(extractorInput3)) {
            throw new EOFException();
        }
        this.pageHeader.populate(extractorInput3, false);
        extractorInput3.advancePeekPosition(this.pageHeader.headerSize + this.pageHeader.payloadSize);
        long granulePosition = this.pageHeader.granulePosition;
        while (true) {
            final OggPageHeader2 pageHeader = this.pageHeader;
            if ((pageHeader.type & 0x4) == 0x4 || !pageHeader.skipToNextPage(extractorInput3) || extractorInput3.getPosition() >= this.endPosition || !this.pageHeader.populate(extractorInput3, true)) {
                return granulePosition;
            }
            final OggPageHeader2 nextPageHeader = this.pageHeader;
            // If a page body cannot be skipped, the granule of the previous page is returned.
            if (!ByteReader.trySkip(extractorInput3, nextPageHeader.headerSize + nextPageHeader.payloadSize)) {
                break;
            }
            granulePosition = this.pageHeader.granulePosition;
        }
        return granulePosition;
    }

    @Nullable
    @Override
    public OggSeekMap createSeekMap() {
        // Without a known last granule, no seek map is offered.
        return (this.durationUs != 0L) ? new OggSeekMap() : null;
    }
    
    private final class OggSeekMap implements uc1 {
        @Override
        public boolean þ() {
            return true;
        }

        @Override
        public uc1.ua2 ÿ(final long n) {
            final long granule = OggSeeker.this.packetExtractor.convertTimeToGranule(n);
            // Maps time to a granule, then maps that granule linearly to bytes, backed off 30000
            // bytes. Example: stream from 0 to 1,000,000 with last granule 10,000,000 and granule
            // 5,000,000 gives 500,000 - 30,000 = 470,000, clamped to first through end - 1.
            final long position = ByteUtils.constrainValue(OggSeeker.this.firstPagePosition + granule * (OggSeeker.this.endPosition - OggSeeker.this.firstPagePosition) / OggSeeker.this.durationUs - 30000L, OggSeeker.this.firstPagePosition, OggSeeker.this.endPosition - 1L);
            return new uc1.ua2(new SeekPosition(n, position));
        }

        @Override
        public long Ā() {
            return OggSeeker.this.packetExtractor.convertGranuleToTime(OggSeeker.this.durationUs);
        }
    }
}
