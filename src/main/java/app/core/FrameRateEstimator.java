/*
 * Estimates a steady rate from a stream of timestamps using two sample windows. oldWindow holds
 * the accepted timing. While a switch is in progress, each new timestamp also goes to newWindow,
 * which is reseeded from the previous timestamp whenever its last sample was an outlier. Once
 * newWindow becomes stable the two windows swap, so a lasting change of cadence replaces the old
 * estimate. Results are reported only while oldWindow is stable.
 */
package app.core;

import java.util.Arrays;

final class FrameRateEstimator {
   private SampleWindow oldWindow = new SampleWindow();
   private SampleWindow newWindow = new SampleWindow();
   private long lastTimestampUs = -9223372036854775807L;
   private int stableFrameCount;
   private boolean wasStable;
   private boolean isSwitching;

   public FrameRateEstimator() {
   }

   public void reset() {
      this.oldWindow.clear();
      this.newWindow.clear();
      this.isSwitching = false;
      this.lastTimestampUs = -9223372036854775807L;
      this.stableFrameCount = 0;
   }

   /**
    * Example with timestamps 0, 33333 and 66666: oldWindow takes all three and expects deltas of
    * 33333. Because it is not stable, the second call seeds newWindow with 0 and 33333, and the
    * third call adds 66666.
    */
   public void addTimestamp(long timestampUs) {
      this.oldWindow.addSample(timestampUs);
      if (this.oldWindow.isStable() && !this.wasStable) {
         this.isSwitching = false;
      } else if (this.lastTimestampUs != -9223372036854775807L) {
         if (!this.isSwitching || this.newWindow.isLastSampleOutlier()) {
            this.newWindow.clear();
            this.newWindow.addSample(this.lastTimestampUs);
         }

         this.isSwitching = true;
         this.newWindow.addSample(timestampUs);
      }

      if (this.isSwitching && this.newWindow.isStable()) {
         SampleWindow tmp = this.oldWindow;
         this.oldWindow = this.newWindow;
         this.newWindow = tmp;
         this.isSwitching = false;
         this.wasStable = false;
      }

      this.lastTimestampUs = timestampUs;
      // Counts consecutive calls that end with oldWindow not stable, and drops back to 0 as soon
      // as it is stable.
      this.stableFrameCount = !this.oldWindow.isStable() ? this.stableFrameCount + 1 : 0;
   }

   /**
    * Returns 1e9 divided by the average delta, so an average of 20,000,000 gives 50.0. Returns -1
    * when not ready.
    */
   public float getFrameRate() {
      if (this.isReady()) {
         double averageDelta = (double)this.oldWindow.getAverageDelta();
         Double.isNaN(averageDelta);
         return (float)(1.0E9 / averageDelta);
      }
      return -1.0F;
   }

   public long getTotalDelta() {
      return this.isReady() ? this.oldWindow.getTotalDelta() : -9223372036854775807L;
   }

   public long getAverageDelta() {
      return this.isReady() ? this.oldWindow.getAverageDelta() : -9223372036854775807L;
   }

   public boolean isReady() {
      return this.oldWindow.isStable();
   }

   public int getStableFrameCount() {
      return this.stableFrameCount;
   }

   /**
    * Tracks one run of timestamps. The first two fix the expected delta. Each later delta within
    * 1,000,000 of that value is summed; any other delta marks the sample's slot in a 15-entry ring
    * of outlier flags.
    */
   private static final class SampleWindow {
      private final boolean[] outlierFlags = new boolean[15];
      private long sampleCount;
      private long firstTimestampUs;
      private long lastSampleTimestampUs;
      private long deltaCount;
      private long totalDelta;
      private long expectedDeltaUs;
      private int outlierCount;

      public SampleWindow() {
      }

      public void addSample(long timestampUs) {
         if (this.sampleCount == 0L) {
            this.firstTimestampUs = timestampUs;
         } else if (this.sampleCount == 1L) {
            this.expectedDeltaUs = timestampUs - this.firstTimestampUs;
            this.totalDelta = this.expectedDeltaUs;
            this.deltaCount = 1L;
         } else {
            long lastDeltaUs = timestampUs - this.lastSampleTimestampUs;
            int outlierFlagIndex = indexOf(this.sampleCount);
            // Accepting a sample clears any flag left in its slot from 15 samples earlier, so an
            // old outlier stops counting once it leaves the ring.
            if (Math.abs(lastDeltaUs - this.expectedDeltaUs) <= 1000000L) {
               ++this.deltaCount;
               this.totalDelta += lastDeltaUs;
               if (this.outlierFlags[outlierFlagIndex]) {
                  this.outlierFlags[outlierFlagIndex] = false;
                  --this.outlierCount;
               }
            } else if (!this.outlierFlags[outlierFlagIndex]) {
               this.outlierFlags[outlierFlagIndex] = true;
               ++this.outlierCount;
            }
         }

         ++this.sampleCount;
         this.lastSampleTimestampUs = timestampUs;
      }

      public void clear() {
         this.sampleCount = 0L;
         this.deltaCount = 0L;
         this.totalDelta = 0L;
         this.outlierCount = 0;
         Arrays.fill(this.outlierFlags, false);
      }

      /**
       * Requires more than 15 samples and no outlier flag in any of the 15 slots.
       */
      public boolean isStable() {
         return this.sampleCount > 15L && this.outlierCount == 0;
      }

      public long getAverageDelta() {
         return this.deltaCount == 0L ? 0L : this.totalDelta / this.deltaCount;
      }

      public long getTotalDelta() {
         return this.totalDelta;
      }

      public boolean isLastSampleOutlier() {
         return this.sampleCount == 0L ? false : this.outlierFlags[indexOf(this.sampleCount - 1L)];
      }

      private static int indexOf(long sampleIndex) {
         return (int)(sampleIndex % 15L);
      }
   }
}
