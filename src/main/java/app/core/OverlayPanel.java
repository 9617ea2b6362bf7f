package app.core;

/**
 * Controls laid over a player view: show binds them to the player (false when it could not),
 * hide unbinds them, togglePlayback plays or pauses (false when the controls are not bound).
 */
public interface OverlayPanel {
    boolean show();

    void hide();

    boolean togglePlayback();
}
