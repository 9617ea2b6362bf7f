/*
 * Declares what a media extractor must offer: setup against a data reader, URI, header map and
 * extractor output; reading through a position holder; seeking, reset and release; and a duration
 * query.
 */
package app.core;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface MediaExtractor {
    long getDurationUs();

    void init(DataReader dataReader, Uri uri, Map map, long j, long j2, ExtractorOutput extractorOutput) throws IOException;

    int read(PositionHolder positionHolder) throws IOException;

    void release();

    void reset();

    void seek(long j, long j2);
}
