package app.core;

import android.os.RemoteException;

/** Builder used to send a log request. */
public final class LogRequestBuilder {
    final ClearcutLogger logger;

    private final byte[] payload;

    /**
     * Stays 0 unless setSourceId is called before send.
     */
    private int sourceId;

    private int flags;

    LogRequestBuilder(ClearcutLogger logger, byte[] payload, LogRequestOptions override) {
        this.logger = logger;
        this.payload = payload;
    }

    /** Sets the source ID sent with this request. */
    public final LogRequestBuilder setSourceId(int sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    /** Sets the flags sent with this request. */
    public final LogRequestBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /** Sends the request if the logger is enabled. */
    public final synchronized void send() {
        try {
            // A disabled logger drops the request without any error.
            if (!this.logger.enabled) {
                return;
            }
            synchronized (this.logger.client) {
                this.logger.client.setPayload(this.payload);
                this.logger.client.setSourceId(this.sourceId);
                this.logger.client.setFlags(this.flags);
                // The tag is always reset so no earlier value left on the shared client goes out
                // with this request.
                this.logger.client.setTag(null);
                this.logger.client.send();
            }
        } catch (RemoteException e) {
            // Failures are ignored.
        }
    }
}
