package app.core;

/**
 * Player listener for control panels: the player's state changes arrive as onPlaybackState, and
 * the messages a player sends up through its controller (a command with its target, e.g. "link"
 * and a page URL) as onCommand.
 */
public abstract class SimplePlaybackListener extends PlayerEventListener2 implements PlayerMessageListener {

    public abstract void onPlaybackState(int state);

    public abstract void onCommand(String command, String target);

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        onPlaybackState(playbackState);
    }

    @Override
    public void onMessage(String title, String message) {
        onCommand(title, message);
    }

    /** The player's own state number is reported by the controller; panels follow onPlaybackState. */
    @Override
    public void onStateUpdate(int state) {
    }
}
