/*
 * Forwards every click this listener receives to the wrapped AdClickListener as an ad-click event.
 */
package app.core;

public final class AdClickForwarder extends BaseListener {
    private final AdClickListener listener;

    public AdClickForwarder(AdClickListener adClickListener) {
        this.listener = adClickListener;
    }

    @Override
    public final void onClick() {
        this.listener.onAdClicked();
    }
}
