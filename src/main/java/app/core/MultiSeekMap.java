/*
 * Seek map over a MultiSeekTable's seekers. It is always seekable, has a fixed duration given at
 * construction, and finds seek points by asking each seeker for the target time.
 */
package app.core;

final class MultiSeekMap implements SeekMap {
    final MultiSeekTable table;
    private final long durationUs;

    public MultiSeekMap(MultiSeekTable multiSeekTable, long durationUs) {
        this.table = multiSeekTable;
        this.durationUs = durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    // Picks the seek points with the earliest first time across all seekers.
    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        // Index 0 is read without a length check, so the table needs at least one seeker. Only a
        // strictly earlier time replaces the pick, so ties keep the earlier seeker: first times 5
        // s, 3 s, 3 s pick the second.
        SeekPoints seekPoints = MultiSeekTable.getSeekers(this.table)[0].getSeekPoints(timeUs);
        for (int i = 1; i < MultiSeekTable.getSeekers(this.table).length; i++) {
            SeekPoints candidate = MultiSeekTable.getSeekers(this.table)[i].getSeekPoints(timeUs);
            if (candidate.first.timeUs < seekPoints.first.timeUs) {
                seekPoints = candidate;
            }
        }
        return seekPoints;
    }
}
