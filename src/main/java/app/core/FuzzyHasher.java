/*
 * Produces one string fingerprint for a list of strings. Each element is lowercased, the text is
 * re-split into lines, each line is tokenized, and FuzzyHashUtils collects hashes into a bounded
 * priority queue shared across all lines; each collected value is then digested and appended to
 * one byte stream.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.PriorityQueue;

public final class FuzzyHasher {
  private final DigestHasher hasher = new DefaultHasher();
  private final int bucketSize;

  public FuzzyHasher(int bucketSize) {
    this.bucketSize = bucketSize;
  }

  public final String hash(ArrayList elements) {
    final StringBuilder sb = new StringBuilder();
    final int n = elements.size();
    for (int i = 0; i < n; i++) {
      sb.append(((String) elements.get(i)).toLowerCase(Locale.US));
      sb.append('\n');
    }
    // For ["", ""] the text is "\n\n", and split drops trailing empty strings, so the result is
    // empty and "" is returned; an empty list instead gives [""] and falls through.
    final String[] tokens = sb.toString().split("\n");
    if (tokens.length == 0) {
      return "";
    }
    final HashByteStream bos = new HashByteStream();
    HashComparator comparator = new HashComparator(this);
    PriorityQueue topDistinctHashes = new PriorityQueue(bucketSize, comparator);
    // Collect hashes from the tokens of each line
    for (int i = 0; i < tokens.length; i++) {
      String[] text = TextSplitter.tokenize(tokens[i], false);
      if (text.length != 0) {
        FuzzyHashUtils.collectHashes(text, bucketSize, 6, topDistinctHashes);
      }
    }
    // Digest the collected hashes
    Iterator iter = topDistinctHashes.iterator();
    while (iter.hasNext()) {
      ItemKey element = (ItemKey) iter.next();
      try {
        byte[] digest = hasher.digest(element.value);
        bos.out.write(digest);
      } catch (IOException e) {
        AdLog.logErrorWithException("Error while writing hash to byteStream", e);
        // Stopping here returns whatever digests were already written rather than failing the
        // whole hash.
        break;
      }
    }
    return bos.toString();
  }
}
