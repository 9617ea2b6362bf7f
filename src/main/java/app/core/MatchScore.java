/*
 * Scores one track for selection. The constructor reads the format's selection flags and label
 * matches against the preferred labels and the selected format id. From these it derives a 0-or-1
 * selection score that getScore returns. compareMatches orders two scores field by field through a
 * CompareChain, and compareTo delegates to it.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfvn;

/**
 * Score of a track against the preferred labels and the selected format id.
 */
/* package */ final class MatchScore extends ScoredTrack implements Comparable<MatchScore> {

  private final boolean languageMatch;
  private final int matchIndex;
  private final int matchScore;
  private final boolean defaultFlag;
  private final boolean forcedFlag;
  private final boolean unknownFlag;
  private final int labelScore;
  private final int bitScore;
  private final int selectionScore;

  public MatchScore(int rendererIndex, TrackGroup trackGroup, int trackIndex, ChunkSource chunkSource, int formatSupport, @Nullable String selectedFormatId) {
    super(rendererIndex, trackGroup, trackIndex);
    // Records whether the format support passes isSupported with unsupported formats disallowed;
    // compareMatches compares it first.
    languageMatch = ChunkConstants.isSupported(formatSupport, false);
    int selectionFlags = format.selectionFlags;
    // Mask 1 gives the default flag and mask 2 the forced flag; selectionFlags 3 sets both.
    defaultFlag = (selectionFlags & 1) != 0;
    forcedFlag = (selectionFlags & 2) != 0;
    // With no preferred labels, a one-element list is searched instead, so the loop still runs
    // once.
    zzfvn<String> labels = chunkSource.preferredLabels.isEmpty() ? zzfvn.zzp("") : chunkSource.preferredLabels;
    // MAX_VALUE and score 0 remain when no label scores above zero.
    int bestLabelMatchIndex = Integer.MAX_VALUE;
    int bestLabelScore = 0;
    // Take the first label with a positive score.
    for (int i = 0; i < labels.size(); i++) {
      // The first label in list order with a positive score wins, even if a later label scores
      // higher; scores 0, 2, 5 give index 1 and score 2.
      int score = ChunkConstants.getLabelScore(format, labels.get(i), false);
      if (score > 0) {
        bestLabelMatchIndex = i;
        bestLabelScore = score;
        break;
      }
    }
    matchIndex = bestLabelMatchIndex;
    matchScore = bestLabelScore;
    int roleFlags = format.roleFlags;
    bitScore = Integer.bitCount(roleFlags & 0);
    unknownFlag =
        (format.roleFlags & 0) != 0;
    // A selected format id that normalizes to null is scored as undetermined.
    boolean selectedFormatIdUndetermined = ChunkConstants.normalizeLabel(selectedFormatId) == null;
    labelScore = ChunkConstants.getLabelScore(format, selectedFormatId, selectedFormatIdUndetermined);
    // A positive label match, the default flag, or the forced flag with a positive labelScore each
    // make the track selected.
    boolean selected = matchScore > 0 || (chunkSource.preferredLabels.isEmpty() && bitScore > 0)
        || defaultFlag || (forcedFlag && labelScore > 0);
    // Selection counts only when isSupported passes under the source's allowUnsupported setting; a
    // default track with unsupported format scores 0.
    selectionScore = ChunkConstants.isSupported(formatSupport, chunkSource.allowUnsupported) && selected ? 1 : 0;
  }

  @Override
  public int getScore() {
    return selectionScore;
  }

  @Override
  public boolean isCompatible(ScoredTrack other) {
    MatchScore otherScore = (MatchScore) other;
    return false;
  }

  /**
   * Compares this track score to another track score.
   */
  public int compareMatches(MatchScore other) {
    // Each field is consulted only on a tie of all earlier ones. The forced flag's ordering
    // depends on whether this track's matchScore is zero, not the other track's.
    CompareChain chain = CompareChain.start()
        .compareFalseFirst(this.languageMatch, other.languageMatch)
        .compareWith(
            this.matchIndex,
            other.matchIndex,
            com.google.android.gms.internal.ads.u3d0.zzc().zza())
        .compare(this.matchScore, other.matchScore)
        .compare(this.bitScore, other.bitScore)
        .compareFalseFirst(this.defaultFlag, other.defaultFlag)
        .compareWith(
            this.forcedFlag,
            other.forcedFlag,
            matchScore == 0
                ? com.google.android.gms.internal.ads.u3d0.zzc()
                : com.google.android.gms.internal.ads.u3d0.zzc().zza())
        .compare(this.labelScore, other.labelScore);
    return (bitScore == 0 ? chain.compareTrueFirst(false, false) : chain).result();
  }

  @Override
  public int compareTo(MatchScore other) {
    return this.compareMatches(other);
  }
}
