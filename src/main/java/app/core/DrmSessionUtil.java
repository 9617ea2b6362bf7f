/*
 * Reads the remaining license and playback durations from a DRM session's key status map and
 * returns them as a pair, using a sentinel for any value that is absent or not a number.
 */
package app.core;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public final class DrmSessionUtil {
    private static long parseLong(Map<String, String> keyValueMap, String key) {
        if (keyValueMap != null) {
            try {
                String valueString = keyValueMap.get(key);
                if (valueString != null) {
                    return Long.parseLong(valueString);
                }
            } catch (NumberFormatException e) {
                // Unparseable values are treated as unset.
            }
        }
        // Reached when the map is null, the key is missing or the value does not parse; this is
        // Long.MIN_VALUE + 1, so a status of "abc" yields this value.
        return -9223372036854775807L;
    }

    @Nullable
    public static Pair<Long, Long> getRemainingDurations(DrmSession drmSession) {
        final Map<String, String> values = drmSession.queryKeyStatus();

        // A null status map gives null rather than a pair of sentinels, so callers must handle
        // both outcomes.
        if (values == null) {
            return null;
        }
        long licenseDurationRemainingSec = parseLong(values, "LicenseDurationRemaining");
        long playbackDurationRemainingSec = parseLong(values, "PlaybackDurationRemaining");
        return new Pair<>(licenseDurationRemainingSec, playbackDurationRemainingSec);
    }
}
