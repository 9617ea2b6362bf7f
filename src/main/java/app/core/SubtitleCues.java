/*
 * Subtitle whose cues never change: every time query returns the same list, its single event sits
 * at time 0, and getNextEventTimeIndex always reports -1, meaning no later event.
 */
package app.core;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

final class SubtitleCues implements SubtitleSource {
    private final List<Cue> cues;

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return -1;
    }

    @Override
    public long getEventTime(int index) {
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return this.cues;
    }

    public SubtitleCues(List<Cue> cues) {
        this.cues = cues;
    }
}
