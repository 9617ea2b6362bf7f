/*
 * Scores how alike two strings are as a percentage from 0 to 100. It slides the shorter string
 * along the longer at offsets taken from diff chunks and keeps the best match.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringSimilarity {
  public int computeSimilarity(String a, String b) {
    // Swaps so that a is the shorter string; every window below is cut from b.
    if (a.length() > b.length()) {
      String temp = a;
      a = b;
      b = temp;
    }

    MatchRange[] diff = StringDiff.diffChunks(a, b);
    List<Double> scores = new ArrayList<>();

    for (MatchRange m : diff) {
      // A negative offset is raised to 0, and the window end is capped at b's length.
      int offset = m.startB - m.startA;
      if (offset <= 0) {
        offset = 0;
      }
      int end = a.length() + offset;
      if (end > b.length()) {
        end = b.length();
      }
      double score = StringDiff.similarity(a, b.substring(offset, end));
      // A near-exact match above 0.995 returns 100 at once.
      if (score > 0.995) {
        return 100;
      }
      scores.add(score);
    }

    // Best score times 100, rounded; an empty chunk list would make Collections.max throw
    // NoSuchElementException.
    return (int) Math.round(Collections.max(scores) * 100);
  }
}
