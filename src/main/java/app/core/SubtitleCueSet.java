/*
 * Serves subtitle cues from a fixed list of timed events. The constructor copies the events and
 * records their start and end times, both in event order and sorted. Time lookups use the sorted
 * array, while getCues scans every event for the ones active at a time.
 */
package app.core;

import com.google.android.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class SubtitleCueSet implements SubtitleSource {
  private final List<CueEvent> cueList;
  private final long[] eventBounds;
  private final long[] sortedEventTimes;

  public SubtitleCueSet(List<CueEvent> cueEvents) {
    // The copy is taken before wrapping, so later changes to the caller's list do not show here.
    cueList = Collections.unmodifiableList(new ArrayList<>(cueEvents));
    // Event i's start sits at 2i and its end at 2i+1; duplicate times are kept, so the count of
    // event times is always twice the count of cues.
    eventBounds = new long[cueEvents.size() * 2];
    for (int i = 0; i < cueEvents.size(); i++) {
      CueEvent event = cueEvents.get(i);
      eventBounds[i * 2] = event.startTime;
      eventBounds[i * 2 + 1] = event.endTime;
    }
    sortedEventTimes = Arrays.copyOf(eventBounds, eventBounds.length);
    Arrays.sort(sortedEventTimes);
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    int i = ByteUtils.binarySearch(sortedEventTimes, timeUs, false, false);
    // A search index at or past the end of the array is reported as -1.
    return i < sortedEventTimes.length ? i : -1;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    List<Cue> cues = new ArrayList<>();
    List<CueEvent> negativeCueEvents = new ArrayList<>();

    for (int i = 0; i < cueList.size(); i++) {
      // The interval is half-open: a cue from 1000 to 2000 is active at 1000 but not at 2000.
      if (eventBounds[i * 2] <= timeUs && timeUs < eventBounds[i * 2 + 1]) {
        CueEvent event = cueList.get(i);
        // cues without a line position get one assigned below
        if (event.cue.Í == -3.4028235E38F) {
          negativeCueEvents.add(event);
          continue;
        }
        cues.add(event.cue);
      }
    }

    // The sort is stable, so cues with equal starts keep their list order.
    Collections.sort(negativeCueEvents, SubtitleCueSet::compareByStart);

    for (int i = 0; i < negativeCueEvents.size(); i++) {
      // In start order, the first such cue is rebuilt with -1, the second with -2, and so on;
      // these cues follow all the positioned ones.
      cues.add(negativeCueEvents.get(i).cue.£().À(-1 - i, 1).¢());
    }

    return cues;
  }

  @Override
  public long getEventTime(int index) {
    // Valid indexes run from 0 to getEventTimeCount() - 1.
    Assertions3.checkArgument(index >= 0);
    Assertions3.checkArgument(index < sortedEventTimes.length);
    return sortedEventTimes[index];
  }

  private static int compareByStart(CueEvent a, CueEvent b) {
    return Long.compare(a.startTime, b.startTime);
  }

  @Override
  public int getEventTimeCount() {
    return sortedEventTimes.length;
  }
}
