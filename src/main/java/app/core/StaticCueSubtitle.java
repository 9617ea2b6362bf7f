/*
 * A subtitle with one event at time 0 whose cue list is returned unchanged for any time. The next
 * event index is always -1, so no event follows any time.
 */
package app.core;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

final class StaticCueSubtitle implements SubtitleSource {
    private final List<Cue> cues;

    @Override
    public final int getEventTimeCount() {
        return 1;
    }

    @Override
    public final long getEventTime(int index) {
        return 0L;
    }

    public StaticCueSubtitle(List<Cue> list) {
        this.cues = list;
    }

    @Override
    public final List<Cue> getCues(long timeUs) {
        return this.cues;
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        return -1;
    }
}
