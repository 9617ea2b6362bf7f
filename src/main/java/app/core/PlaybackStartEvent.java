package app.core;

/**
 * Posted on EventBus4 by the local player each time its audio output starts for a new stream.
 */
public final class PlaybackStartEvent {
}
