/*
 * Subclass of MediaPeriodId whose constructors pass their arguments unchanged to the matching
 * superclass constructors.
 */
package app.core;

public final class PeriodIdentifier extends MediaPeriodId {
    public PeriodIdentifier(MediaPeriodId periodId) {
        super(periodId);
    }

    public PeriodIdentifier(Object periodUid) {
        // Passes -1 as positionUs when none is given.
        super(periodUid, -1L);
    }

    /**
     * The only form that takes an ad group index and an ad index; both come before the position.
     */
    public PeriodIdentifier(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long positionUs) {
        super(periodUid, adGroupIndex, adIndexInAdGroup, positionUs);
    }

    public PeriodIdentifier(Object periodUid, long positionUs) {
        super(periodUid, positionUs);
    }

    public PeriodIdentifier(Object periodUid, long positionUs, int nextAdGroupIndex) {
        super(periodUid, positionUs, nextAdGroupIndex);
    }

    /**
     * Copies with a new period uid, then wraps the result again so callers keep the
     * PeriodIdentifier type.
     */
    public final PeriodIdentifier withPeriod(Object newPeriodUid) {
        return new PeriodIdentifier(super.copyWithPeriodUid(newPeriodUid));
    }
}
