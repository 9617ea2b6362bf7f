/*
 * Implements AudioTrackListener by keeping an AudioEventDispatcher. The marker argument is not
 * stored.
 */
package app.core;

final class ConnectionProxy implements AudioTrackListener {
    final AudioEventDispatcher dispatcher;

    ConnectionProxy(AudioEventDispatcher audioEventDispatcher, ConstructorMarker marker) {
        this.dispatcher = audioEventDispatcher;
    }
}
