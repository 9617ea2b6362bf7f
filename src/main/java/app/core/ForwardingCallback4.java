/*
 * Passes each notifyCallback to the owner's callback as onResult, with the target mapped through
 * ExoSourceHolder.getTarget; nothing happens while the owner has no callback.
 */
package app.core;

final class ForwardingCallback4 extends OnCustomClickListenerStub {

  final ExoSourceHolder owner;

  @Override
  public final void notifyCallback(RemoteAdService target, String callback) {
    if (ExoSourceHolder.getCallback(owner) == null) {
      return;
    }
    ExoSourceHolder.getCallback(owner).onResult(ExoSourceHolder.getTarget(owner, target), callback);
  }

  ForwardingCallback4(ExoSourceHolder sourceHolder, EmptyHolderB3 b3) {
    super();
    owner = sourceHolder;
  }

}
