package app.core;

public final class PeriodIdentifier extends MediaPeriodId {
    public PeriodIdentifier(MediaPeriodId periodId) {
        super(periodId);
    }

    public PeriodIdentifier(Object obj) {
        // Passes -1 as the long argument when none is given.
        super(obj, -1L);
    }

    public PeriodIdentifier(Object obj, int i, int i2, long j) {
        super(obj, i, i2, j);
    }

    public PeriodIdentifier(Object obj, long j) {
        super(obj, j);
    }

    public PeriodIdentifier(Object obj, long j, int i) {
        super(obj, j, i);
    }

    /**
     * Rewraps the superclass result so callers keep this subtype.
     */
    public final PeriodIdentifier withPeriod(Object obj) {
        return new PeriodIdentifier(super.copyWithPeriodUid(obj));
    }
}
