/*
 * A listener that, on success, casts the result to OverlayListener and delivers the stored name
 * and payload to it. Failures are dropped.
 */
package app.core;

final class ResultSubscriber implements ResultListener6 {
  final String name;
  final Payload payload;

  ResultSubscriber(ResultPublisher publisher, String name, Payload cookies) {
    this.name = name;
    this.payload = cookies;
  }

  @Override
  public final void onFailure(Throwable e) {}

  @Override
  public final void onResult(Object tracker) {
    ((OverlayListener) tracker).deliver(name, payload);
  }
}
