/*
 * Declares the operations of a track renderer and extends MessageHandler2. These cover enabling
 * with formats, a stream and position and offset values; rendering; replacing the stream; and
 * start, stop, disable and reset. It also has queries for state, track type, clock, capabilities
 * and end-of-stream flags.
 */
package app.core;

import com.google.android.gms.internal.ads.zzasi;
import com.google.android.gms.internal.ads.zzasw;

import java.io.IOException;

public interface TrackRenderer extends MessageHandler2 {
    void disable();

    void enable(RendererConfig config, zzasw[] formats, SampleStream2 stream, long positionUs, boolean joining, long offsetUs) throws zzasi;

    RendererCapabilities getCapabilities();

    MediaClock getMediaClock();

    int getState();

    SampleStream2 getStream();

    int getTrackType();

    boolean hasReadStreamToEnd();

    boolean isCurrentStreamFinal();

    boolean isEnded();

    boolean isSourceReady();

    void maybeThrowStreamError() throws IOException;

    /**
     * Takes a position and an elapsed real-time value. Failures surface as zzasi, as they also do
     * for enable, replaceStream, resetPosition, start and stop.
     */
    void render(long positionUs, long elapsedRealtimeUs) throws zzasi;

    void replaceStream(zzasw[] formats, SampleStream2 stream, long offsetUs) throws zzasi;

    void reset();

    void resetPosition(long positionUs) throws zzasi;

    void setIndex(int index);

    void start() throws zzasi;

    void stop() throws zzasi;
}
