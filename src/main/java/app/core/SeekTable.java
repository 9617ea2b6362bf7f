/*
 * Seek map built from a frame table: cumulative byte positions paired with cumulative times in
 * milliseconds. The table starts at the given position and at time 0. Seeking and time lookup
 * interpolate linearly between neighbouring entries, in opposite directions. Times are kept in
 * milliseconds inside the table and converted to microseconds at the interface.
 */
package app.core;

import android.util.Pair;

import com.google.android.gms.internal.ads.zzadh;

final class SeekTable implements Seeker {
    private final long[] timesMs;
    private final long durationUs;
    private final long[] positions;

    public static SeekTable create(long position, zzadh frame, long durationUs) {
        int count = frame.Í.length;
        // One extra slot holds the starting point, so n table entries give n+1 points.
        int length = count + 1;
        long[] positions = new long[length];
        long[] timesMs = new long[length];
        positions[0] = position;
        long timeMs = 0;
        timesMs[0] = 0;
        for (int i = 1; i <= count; i++) {
            int i2 = i - 1;
            // Each step adds the frame's shared part plus that entry's own part, keeping positions
            // cumulative; for example, start 100, shared 10 and entry parts 5 and 7 give positions
            // 100, 115 and 132.
            position += (long) (frame.Ë + frame.Í[i2]);
            timeMs += (long) (frame.Ì + frame.Î[i2]);
            positions[i] = position;
            timesMs[i] = timeMs;
        }
        return new SeekTable(positions, timesMs, durationUs);
    }

    // Linear interpolation of ys at x between the surrounding reference points.
    private static Pair interpolate(long x, long[] xs, long[] ys) {
        int index = AndroidVersion.binarySearch(xs, x, true, true);
        long xFloor = xs[index];
        long yFloor = ys[index];
        int next = index + 1;
        // At the last point there is nothing to interpolate toward, so that point itself is
        // returned, not x.
        if (next == xs.length) {
            return Pair.create(Long.valueOf(xFloor), Long.valueOf(yFloor));
        }
        long xNext = xs[next];
        long yNext = ys[next];
        // Equal neighbouring x values would divide by zero, so the fraction is 0 then; for
        // example, xs 0 and 100, ys 1000 and 2000, and x 25 give a fraction of 0.25 and a y of
        // 1250, with the product truncated toward zero.
        double d = xNext == xFloor ? 0.0d : ((double) x - (double) xFloor) / ((double) (xNext - xFloor));
        Long valueOf = Long.valueOf(x);
        return Pair.create(valueOf, Long.valueOf(((long) (d * ((double) (yNext - yFloor)))) + yFloor));
    }

    @Override
    public final EntryPair getSeekPoints(long timeUs) {
        long durationUs = this.durationUs;
        // The time is clamped to the range 0 to the duration and converted to milliseconds before
        // the lookup, and the matched time is converted back to microseconds.
        Pair interpolate = interpolate(AndroidVersion.usToMs(AndroidVersion.clamp(timeUs, 0, durationUs)), this.timesMs, this.positions);
        SeekPoint seekPoint = new SeekPoint(AndroidVersion.msToUs(((Long) interpolate.first).longValue()), ((Long) interpolate.second).longValue());
        // Only one seek point is produced, so both sides of the pair are the same point.
        return new EntryPair(seekPoint, seekPoint);
    }

    @Override
    public final long getTimeUs(long position) {
        // The reverse lookup interpolates a byte position against the positions to get a time.
        return AndroidVersion.msToUs(((Long) interpolate(position, this.positions, this.timesMs).second).longValue());
    }

    private SeekTable(long[] positions, long[] timesMs, long durationUs) {
        this.positions = positions;
        this.timesMs = timesMs;
        // When durationUs equals Long.MIN_VALUE + 1, the duration is taken from the last
        // cumulative time instead.
        this.durationUs = durationUs == -9223372036854775807L ? AndroidVersion.msToUs(timesMs[timesMs.length - 1]) : durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDataEndPosition() {
        return -1L;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
