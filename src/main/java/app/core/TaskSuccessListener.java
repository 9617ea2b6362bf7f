/*
 * Result callback holding a segment state; onResult casts its argument to TrackSegmentResult and
 * does nothing more.
 */
package app.core;

public final class TaskSuccessListener implements ResultCallback15 {
	public final TrackSegmentState state;

	public TaskSuccessListener(TrackSegmentState state, boolean z) {
		this.state = state;
	}

	@Override
	public final void onResult(Object obj) {
		TrackSegmentResult result = (TrackSegmentResult) obj;
	}
}
