package app.core;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

/**
 * Subtitle output that contains the cues in a single spanning event.
 */
/* package */ final class CueSubtitleSource implements SubtitleSource {

  private final List<Cue> cues;

  /**
   * @param cues The cues to include in the event, or empty to include no cues.
   */
  public CueSubtitleSource(List<Cue> cues) {
    // The list is wrapped read-only; later changes to the passed list still show through the view.
    this.cues = Collections.unmodifiableList(cues);
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    Assertions3.checkArgument(index == 0);
    return 0;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // The only event is at time 0, so only negative times have a next event (index 0); otherwise
    // -1.
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    // All cues apply from time 0 onward; negative times get none.
    return timeUs >= 0 ? cues : Collections.<Cue>emptyList();
  }

}
