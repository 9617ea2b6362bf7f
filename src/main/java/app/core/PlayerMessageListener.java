package app.core;

/**
 * Messages a player sends up to its controller: a titled text message, and its new state number.
 * PlaybackController2 receives both and passes the messages on to listeners that take them too.
 */
public interface PlayerMessageListener {
    void onMessage(String title, String message);

    void onStateUpdate(int state);
}
