/*
 * Computes an MP4's duration in microseconds from the movie header box inside a buffer. The first
 * positive result is cached, so later calls skip parsing.
 */
package app.core;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

public final class Mp4DurationReader {
    private long durationUs;

    public final long getDurationUs(ByteBuffer byteBuffer) {
        long cached = this.durationUs;
        if (cached > 0) {
            return cached;
        }
        try {
            // Works on a duplicate so the caller's position and limit are untouched. The flip
            // reads from 0 up to the caller's current position, so the data must have been written
            // up to there.
            ByteBuffer duplicate = byteBuffer.duplicate();
            ((Buffer) duplicate).flip();
            ByteBufferDataSource dataSource = new ByteBufferDataSource(duplicate);
            MoovBox moovBox = null;
            Iterator it = new IsoFileReader(dataSource, BoxParsers.PARSER_FACTORY).getBoxes().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                StreamSink box = (StreamSink) it.next();
                if (box instanceof MoovBox) {
                    moovBox = (MoovBox) box;
                    break;
                }
            }
            MovieHeaderBox mvhdBox = null;
            // A missing moov or mvhd box leaves a null reference whose use throws; the
            // RuntimeException catch turns that into 0.
            for (StreamSink box : (List<StreamSink>) moovBox.getBoxes()) {
                if (box instanceof MovieHeaderBox) {
                    mvhdBox = (MovieHeaderBox) box;
                    break;
                }
            }

            long duration = mvhdBox.getDuration();
            long timescale = mvhdBox.getTimescale();
            // Example: duration 90000 with timescale 600 gives 150000000.
            return this.durationUs = (duration * 1000000) / timescale;
        } catch (IOException | RuntimeException e) {
            // Any failure, including a zero timescale, returns 0 and leaves the cache unset, so
            // the next call parses again.
            return 0;
        }
    }
}
