package app.core;

import java.util.Comparator;
import java.util.List;

/**
 * Compares lists of {@link MatchScore} by their first elements.
 */
public final class ListHeadComparator implements Comparator<List<MatchScore>> {

  public static final ListHeadComparator INSTANCE = new ListHeadComparator();

  private ListHeadComparator() {}

  @Override
  public int compare(List<MatchScore> a, List<MatchScore> b) {
    // Only the first elements are compared; an empty list throws.
    return a.get(0).compareMatches(b.get(0));
  }
}
