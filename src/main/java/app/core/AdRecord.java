/*
 * Pairs an ad model with the wall-clock time, in milliseconds, at which the record was created;
 * the time is fixed at construction.
 */
package app.core;

import com.music.ads.selfbuild.request.AlvatixAdModel;

public class AdRecord {
    public final AlvatixAdModel model;
    private long timestamp;

    public AdRecord(AlvatixAdModel model) {
        this.model = model;
        this.timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
        return timestamp;
    }
}
