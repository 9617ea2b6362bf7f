/*
 * Counts samples into buckets whose names and bounds come from a HistogramSpec, and reports each
 * bucket with its share of all samples. addSample updates the counts and the running total, and
 * getBuckets reads them; the class does no locking.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class Histogram
{
  private final String[] names;
  private final double[] upperBounds;
  private final double[] lowerBounds;
  private final int[] counts;
  private int totalCount;
  
  Histogram(HistogramSpec spec, ConstructorMarker marker) {
    // Size comes from the upper-bound list; getBuckets walks names and addSample walks lower
    // bounds, so all three lists need the same length.
    int size = HistogramSpec.getUpperBounds(spec).size();
    names = ((String[])HistogramSpec.getNames(spec).toArray(new String[size]));
    upperBounds = toDoubleArray(HistogramSpec.getUpperBounds(spec));
    lowerBounds = toDoubleArray(HistogramSpec.getLowerBounds(spec));
    counts = new int[size];
    totalCount = 0;
  }
  
  private static final double[] toDoubleArray(List list) {
    int bound = list.size();
    double[] result = new double[bound];
    
    for (int k = 0; k < bound; k++) {
      result[k] = ((Double)list.get(k)).doubleValue();
    }
    
    return result;
  }
  
  public final List getBuckets()
  {
    List buckets = new ArrayList(names.length);
    for (int i = 0; i < names.length; i++) {
      // Share is count divided by total, so 3 of 12 samples gives 0.25; with no samples this is
      // 0.0/0, which is NaN.
      buckets.add(new HistogramBucket(names[i], lowerBounds[i], upperBounds[i], (double) counts[i] / totalCount, counts[i]));
    }
    return buckets;
  }
  
  public final void addSample(double value)
  {
    // Counted even when no bucket matches, so shares can sum to less than 1; with buckets [0,10)
    // and [10,20), a sample of 25 raises only the total.
    totalCount += 1;
    for (int i = 0; i < lowerBounds.length; i++)
    {
      // Lower bound inclusive, upper exclusive: with [0,10) and [10,20), a sample of 10 lands in
      // the second bucket.
      if ((lowerBounds[i] <= value) && (value < upperBounds[i])) {
        counts[i] += 1;
      }
      // Buckets are ordered, so later ones cannot match.
      if (value < lowerBounds[i]) {
        break;
      }
    }
  }
}
