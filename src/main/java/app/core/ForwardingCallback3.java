/*
 * Adapts an OverlayListener to AdOverlayListener by forwarding each onAdOverlayEvent to the
 * target's onEvent.
 */
package app.core;

public final class ForwardingCallback3 implements AdOverlayListener
{
    public final OverlayListener target;

    public ForwardingCallback3(final OverlayListener target) {
        this.target = target;
    }

    @Override
    public final void onAdOverlayEvent() {
        this.target.onEvent();
    }
}
