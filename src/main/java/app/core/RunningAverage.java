package app.core;

/**
 * Accumulates floating point values and keeps a count of them.
 */
public class RunningAverage {

  private int count;
  private float sum;

  public void update(float val) {
    sum += val;
    count++;
    if (count == Integer.MAX_VALUE) {
      // We're about to overflow. Scale down.
      sum /= 2;
      // Halving both values keeps the sum/count ratio, so the average is preserved.
      count /= 2;
    }
  }

}
