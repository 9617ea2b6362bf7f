/*
 * Listener for results carrying a track segment state and a method name, with a variant that adds
 * a success flag.
 */
package app.core;

public interface ValueResultListener {
  void onResult(TrackSegmentState expectState, String method);

  void onResultWithFlag(TrackSegmentState expectState, String method, boolean success);
}
