/*
 * Runnable pairing a VideoEventDispatcher with a Callback5 request; both package-visible fields
 * are set once at construction.
 */
package app.core;

final class DeferredRunnable implements Runnable {
    final VideoEventDispatcher owner;
    final Callback5 request;

    DeferredRunnable(VideoEventDispatcher owner, Callback5 request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {

    }
}
