package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Decides once per install whether this device is in the gated APM sample: a random bucket of
 * 0-99 is drawn on first use and kept, and the buckets below SAMPLE_PERCENT are in.
 */
public class SamplingGate {
    static final int SAMPLE_PERCENT = 10;
    private final SharedPreferences prefs;

    public SamplingGate(Context context) {
        this.prefs = context.getSharedPreferences("pref.dy.apm_sample", Context.MODE_PRIVATE);
    }

    public boolean isSampled() {
        int bucket = prefs.getInt("bucket", -1);
        if (bucket < 0) {
            bucket = new Random().nextInt(100);
            prefs.edit().putInt("bucket", bucket).apply();
        }
        return bucket < SAMPLE_PERCENT;
    }
}
