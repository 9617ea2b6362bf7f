/*
 * Every write, flush and close goes straight to the wrapped stream. Each successful write adds to
 * a running byte total and pushes that total to the MetricsRecorder. Any IOException first records
 * an end time from the Timer and logs the metrics through MetricsUtil before being rethrown.
 */
package app.core;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * {@link OutputStream} that records the bytes written to an underlying stream
 * and the time of completion or failure.
 */
public final class MetricsOutputStream extends OutputStream {
    private final OutputStream outputStream;
    MetricsRecorder metrics;
    // Keeps track of time spent in network APIs associated with an HttpURLConnection.
    private final Timer timer;
    /**
     * -1 means no write has succeeded yet; the first successful write resets it to 0 before
     * adding, so writing 10 bytes and then 5 reports 10 and then 15.
     */
    long bytesWritten = -1;

    public MetricsOutputStream(OutputStream out, MetricsRecorder recorder, Timer r) {
        outputStream = out;
        metrics = recorder;
        timer = r;
    }

    @Override
    public void close() throws IOException {
        // Bytes are reported on close only when some write succeeded, so closing without any
        // writes leaves the sent size unset here.
        if (bytesWritten != -1) {
            metrics.setBytesSent(bytesWritten);
        }

        // The completion time is stored before the wrapped stream is closed, so a failing close
        // records an end time after it.
        metrics.setRequestCompletedTime(timer.£());

        try {
            outputStream.close();
        } catch (IOException e) {
            metrics.setEndTime(timer.£());
            MetricsUtil.logError(metrics);

            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            outputStream.flush();
        } catch (IOException e) {
            metrics.setEndTime(timer.£());
            MetricsUtil.logError(metrics);

            throw e;
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        try {
            outputStream.write(buffer);
            if (bytesWritten == -1) {
                bytesWritten = 0;
            }
            bytesWritten += buffer.length;
            metrics.setBytesSent(bytesWritten);
        } catch (IOException e) {
            metrics.setEndTime(timer.£());
            MetricsUtil.logError(metrics);

            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        try {
            outputStream.write(buffer, offset, length);
            if (bytesWritten == -1) {
                bytesWritten = 0;
            }
            // Only the length argument is counted, not the buffer size: writing 4 bytes from a
            // 100-byte array adds 4.
            bytesWritten += length;
            metrics.setBytesSent(bytesWritten);
        } catch (IOException e) {
            metrics.setEndTime(timer.£());
            MetricsUtil.logError(metrics);

            throw e;
        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        try {
            outputStream.write(oneByte);
            if (bytesWritten == -1) {
                bytesWritten = 0;
            }
            bytesWritten += 1;
            metrics.setBytesSent(bytesWritten);
        } catch (IOException e) {
            metrics.setEndTime(timer.£());
            MetricsUtil.logError(metrics);

            throw e;
        }
    }
}
