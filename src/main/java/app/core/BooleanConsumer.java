/*
 * Callback that applies a fixed mute flag to the listener it is handed.
 */
package app.core;

public final class BooleanConsumer implements AdListenerCallback {
    public final boolean muted;

    public BooleanConsumer(boolean muted) {
        this.muted = muted;
    }

    @Override
    public final void accept(Object obj) {
        ((AdEventListener5) obj).setMuted(this.muted);
    }
}
