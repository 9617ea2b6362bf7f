// Stand-in for Tencent Matrix's FrameTracer (matrix is not served): only its dropped-frame levels,
// whose names key the app's frame reports.
package com.tencent.matrix.trace.tracer;

public class FrameTracer {
    public enum DropStatus { DROPPED_FROZEN, DROPPED_HIGH, DROPPED_MIDDLE, DROPPED_NORMAL, DROPPED_BEST }
}
