package app.core;

import android.view.View;
import android.view.ViewStub;

import com.google.android.exoplayer2.PlaybackException;

/**
 * The tap-to-play layer over a player panel, inflated from its ViewStub the first time it shows.
 * It shows when playback cannot go on by itself (the player failed, or the panel disabled it,
 * e.g. while offline) and hides once the player plays again. A tap or a long press on it goes to
 * the StubListener.
 */
public class StubController extends PlayerEventListener2 {
    private final ViewStub stub;
    private View view;
    private StubListener listener;
    private boolean disabled;

    public interface StubListener {
        boolean onTap();

        boolean onLongPress();
    }

    public StubController(ViewStub stub) {
        this.stub = stub;
    }

    public void setListener(StubListener listener) {
        this.listener = listener;
    }

    /** Disabling shows the layer until playback starts again or reset() is called. */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        setShown(disabled);
    }

    public void reset() {
        disabled = false;
        setShown(false);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            reset();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        setShown(true);
    }

    private void setShown(boolean shown) {
        if (shown && view == null) {
            view = stub.inflate();
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTap();
                }
            });
            view.setOnLongClickListener(v -> listener != null && listener.onLongPress());
        }
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
