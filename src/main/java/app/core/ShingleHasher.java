/*
 * Produces a text fingerprint. Paragraphs are visited in the order HashComparator sorts their
 * bounds; each line is normalised and cut into word shingles. Distinct shingles are gathered until
 * maxHashes is reached, then each is digested and the digests are concatenated. Because a HashSet
 * holds the shingles, the digests follow the set's iteration order, not reading order.
 */
package app.core;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public final class ShingleHasher {
    /**
     * Cap on distinct shingles; reaching it ends all the loops at once.
     */
    private final int maxHashes;
    /**
     * Words per shingle, always at least 1.
     */
    private final int shingleSize;
    private String lastReplaced;

    private final DigestHasher digestHasher;

    /**
     * raw holds the paragraph texts, and each BoundsRect points into it through getIndex().
     * paragraphsMap is sorted in place, so the caller's list order changes.
     */
    public final String hash(ArrayList<String> raw, ArrayList<BoundsRect> paragraphsMap) {
        Collections.sort(paragraphsMap, new HashComparator(this));
        HashSet<String> shingleHashes = new HashSet<>();
        loop0:
        for (int paraMapIndex = 0; paraMapIndex < paragraphsMap.size(); paraMapIndex++) {
            // NFKC-normalised and lower-cased in US locale, then split into lines. Each line is
            // shingled separately, so no shingle spans a line break.
            String[] words = Normalizer.normalize(raw.get(((BoundsRect) paragraphsMap.get(paraMapIndex)).getIndex()), Normalizer.Form.NFKC).toLowerCase(Locale.US).split("\n");
            if (words.length != 0) {
                for (int p = 0; p < words.length; p++) {
                    String word = words[p];
                    // Apostrophes are examined from the second character to the second-to-last.
                    // One followed by s, with no space before it and either ending the line or
                    // followed by a space, gets a space inserted before it, and i skips past it.
                    // Any other becomes a space. E.g. "bob's car" becomes "bob 's car" and "don't"
                    // becomes "don t".
                    if (word.contains("'")) {
                        StringBuilder wordsb = new StringBuilder(word);
                        boolean changed = false;
                        int i = 1;
                        while (i + 2 <= wordsb.length()) {
                            if (wordsb.charAt(i) == '\'') {
                                if (wordsb.charAt(i - 1) == ' ' || !(wordsb.charAt(i + 1) == 's' || wordsb.charAt(i + 1) == 'S') || (i + 2 != wordsb.length() && !(wordsb.charAt(i + 2) == ' '))) {
                                    wordsb.setCharAt(i, ' ');
                                } else {
                                    wordsb.insert(i, ' ');
                                    i++;
                                }
                                changed = true;
                            }
                            i++;
                        }
                        String maybeChanged = null;
                        if (changed) {
                            maybeChanged = wordsb.toString();
                        }
                        if (maybeChanged != null) {
                            lastReplaced = maybeChanged;
                            word = maybeChanged;
                        }
                    }
                    String[] words2 = TextSplitter.tokenize(word, true);
                    // A line with fewer than shingleSize words yields no shingle.
                    if (words2.length >= shingleSize) {
                        int i = 0;
                        shingles:
                        while (i < words2.length) {
                            String shingle = "";
                            for (int shingleIndex = 0; shingleIndex < shingleSize; shingleIndex++) {
                                // Stop at the first shingle that would run past the end of the line.
                                if ((i + shingleIndex) >= words2.length) {
                                    break shingles;
                                }
                                if (shingleIndex > 0) {
                                    shingle = shingle.concat(" ");
                                }
                                shingle = shingle.concat(String.valueOf(words2[i + shingleIndex]));
                            }
                            shingleHashes.add(shingle);
                            // Checked after each insertion, so when maxHashes is positive at most
                            // maxHashes shingles are kept.
                            if (shingleHashes.size() >= maxHashes) {
                                break loop0;
                            }
                            i++;
                        }
                        if (shingleHashes.size() >= maxHashes) {
                            break loop0;
                        }
                    }
                }
            }
        }
        // A write failure is logged and stops further writing, keeping the digests already
        // written.
        ByteBuffer2 byteStream = new ByteBuffer2();
        Iterator it = shingleHashes.iterator();
        while (it.hasNext()) {
            try {
                byte[] hash = digestHasher.digest((String) it.next());
                byteStream.output.write(hash);
            } catch (IOException e) {
                AdLog.logErrorWithException("Error while writing hash to byteStream", e);
                break;
            }
        }
        return byteStream.toString();
    }

    /**
     * bits outside 0..64 become 64, and a size of zero or less becomes 1; max is kept as given.
     * E.g. (200, -1, 0) gives 64-bit digests of one-word shingles.
     */
    public ShingleHasher(int max, int bits, int size) {
        maxHashes = max;
        if (bits > 64) {
            bits = 64;
        }
        if (bits < 0) {
            bits = 64;
        }
        if (size <= 0) {
            shingleSize = 1;
        } else {
            shingleSize = size;
        }
        digestHasher = new HashFunction(bits);
    }
}
