package app.core;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

/**
 * Subtitle with a single event at time 0. From that time on it shows its one cue, or no cues for
 * EMPTY.
 */
final class SingleCueSubtitle implements SubtitleSource {
    public static final SingleCueSubtitle EMPTY = new SingleCueSubtitle();
    private final List<Cue> cues;

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    public SingleCueSubtitle(Cue text) {
        this.cues = Collections.singletonList(text);
    }

    private SingleCueSubtitle() {
        this.cues = Collections.emptyList();
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Any time before 0 gives index 0 as the next event. Times of 0 or later give -1, meaning
        // no later event.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // For example, getCues(-1) is empty, while getCues(5) returns the cue list.
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        // Index 0 is the only valid index, and its event time is 0.
        Assertions3.checkArgument(index == 0);
        return 0;
    }
}
