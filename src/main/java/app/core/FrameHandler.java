/*
 * Declares per-stream callbacks for incoming HTTP/2 data, reset, header and request frames, with
 * NO_OP as a handler that ignores them.
 */
package app.core;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;

public interface FrameHandler {
    FrameHandler NO_OP = new FrameHandler() {
        @Override
        public boolean onData(int streamId, BufferedSource source, int byteCount, boolean inFinished) throws IOException {
            // Skipping consumes the frame's byteCount bytes from the source so the next read
            // starts after this data; each boolean callback in NO_OP returns true.
            source.skip(byteCount);
            return true;
        }

        @Override
        public void onRstStream(int streamId, ErrorCode errorCode) {
        }

        @Override
        public boolean onHeaders(int streamId, List<Header> requestHeaders, boolean inFinished) {
            return true;
        }

        @Override
        public boolean onRequest(int streamId, List<Header> requestHeaders) {
            return true;
        }
    };

    boolean onData(int streamId, BufferedSource source, int byteCount, boolean inFinished) throws IOException;

    void onRstStream(int streamId, ErrorCode errorCode);

    boolean onHeaders(int streamId, List<Header> requestHeaders, boolean inFinished);

    boolean onRequest(int streamId, List<Header> requestHeaders);
}
