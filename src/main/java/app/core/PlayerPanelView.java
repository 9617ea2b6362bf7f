package app.core;

import androidx.annotation.Nullable;

/**
 * A view that shows a player's video: the player manager hands it the active player, or null
 * when the view is given up.
 */
public interface PlayerPanelView {
    void setPlayer(@Nullable PlaybackParams player);
}
