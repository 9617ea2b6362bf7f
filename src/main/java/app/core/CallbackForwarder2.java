/*
 * Hands each map callback to the owner's executor as a CallbackTask, but only when the owner's
 * shouldForward check accepts the headers.
 */
package app.core;

import java.util.Map;

final class CallbackForwarder2 implements MapConsumer {

  final CallbackHost owner;

  CallbackForwarder2(CallbackHost owner) {
    this.owner = owner;
  }

  @Override
  public void accept(Object snapshot, Map headers) {
    if (!CallbackHost.shouldForward(owner, headers)) {
      return;
    }
    CallbackHost.getExecutor(owner).execute(new CallbackTask(this
    ));
  }
}
