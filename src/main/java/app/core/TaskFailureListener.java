/*
 * Result callback holding a segment state and an exception; onResult casts its argument to
 * TrackSegmentResult and does nothing more.
 */
package app.core;

public final class TaskFailureListener implements ResultCallback15 {
	public final TrackSegmentState state;
	public final Exception exception;

	public TaskFailureListener(TrackSegmentState state, Exception exception) {
		this.state = state;
		this.exception = exception;
	}

	@Override
	public final void onResult(Object obj) {
		TrackSegmentResult result = (TrackSegmentResult) obj;
	}
}
