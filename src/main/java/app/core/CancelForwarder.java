/*
 * Cancels the owning StreamUtils through its static hook, then applies the inherited cancellation
 * to itself.
 */
package app.core;

final class CancelForwarder extends AdCallback {
    final StreamUtils owner;

    @Override
    public final boolean cancel(boolean bl) {
        StreamUtils.cancelOwner(this.owner);
        return super.cancel(bl);
    }

    CancelForwarder(StreamUtils owner) {
        this.owner = owner;
    }
}
