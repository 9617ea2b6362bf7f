package app.core;

/**
 * Every SeekIndex method executes throw null, which raises NullPointerException, so no call on an
 * instance returns a value.
 */
final class PlaceholderSource implements SeekIndex {
    @Override
    public final boolean isSeekable() {
        throw null;
    }

    @Override
    public final long getDurationUs() {
        throw null;
    }

    @Override
    public final EntryPair seekPoints(long j) {
        throw null;
    }

    @Override
    public final long getStartUs() {
        throw null;
    }

    @Override
    public final long getOffsetForTime(long j) {
        throw null;
    }
}
