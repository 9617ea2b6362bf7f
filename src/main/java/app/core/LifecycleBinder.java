/*
 * Static factories that reject null arguments and wrap a lifecycle Observable in a transformer.
 * One transformer is keyed by a function that maps one event to another, and the other is keyed by
 * a single target event.
 */
package app.core;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import rx.Observable;
import rx.functions.Func1;

public class LifecycleBinder {

  @CheckResult @NonNull
  public static <T, R> TypedTransformer<T> bindToLifecycle(
      @NonNull Observable<R> lifecycle,
      @NonNull Func1<R, R> correspondingEvents) {
    Preconditions.checkNotNull(lifecycle, "lifecycle == null");
    Preconditions.checkNotNull(correspondingEvents, "correspondingEvents == null");
    // share() gives a single upstream subscription to the lifecycle, which is multicast to every
    // subscriber that goes through the returned transformer.
    Observable<R> sharedLifecycle = lifecycle.share();
    return new CorrespondingEventsTransformer<>(sharedLifecycle, correspondingEvents);
  }

  @CheckResult @NonNull
  public static <T, R> TypedTransformer<T> bindUntilEvent(
      @NonNull Observable<R> lifecycle,
      @NonNull R event) {
    Preconditions.checkNotNull(lifecycle, "lifecycle == null");
    Preconditions.checkNotNull(event, "event == null");
    // Unlike bindToLifecycle, this passes the lifecycle on without sharing it.
    return new SingleEventTransformer<>(lifecycle, event);
  }

}
