/*
 * Listener that forwards each onEvent to its EventSink and exposes the request it was built with;
 * getResult returns null and the update, signal and mute callbacks do nothing.
 */
package app.core;

public final class ListenerAdapter2 extends AbstractAdListener {

    private final EventSink manager;
    private final AdManagerInterface request;

    public ListenerAdapter2(EventSink manager, AdManagerInterface adRequestImpl) {
        this.manager = manager;
        this.request = adRequestImpl;
    }

    @Override
    public final AdResult getResult() {
        return null;
    }

    @Override
    public final AdManagerInterface getRequest() {
        return request;
    }

    @Override
    public final void onEvent(final AppOpenPresentationStub event) {
        // Forwarded unchanged, with no filtering here.
        manager.handle(event);
    }

    @Override
    public final void onUpdate(Listener2 listener) {
    }

    @Override
    public final void onSignal(ObjectWrapper hasher, AdEventListener accumulator) {
    }

    @Override
    public final void setMuted(boolean muted) {}
}
