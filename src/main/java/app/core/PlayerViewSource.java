package app.core;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

/**
 * The views of one player page that PlaybackControlPanel binds; any of them may be null when the
 * page has no such view.
 */
public interface PlayerViewSource {
    TextView getDurationView();

    TextView getCurrentTimeView();

    TextView getTitleView();

    SeekBar getProgressBar();

    ImageView getPlayButton();

    /** The button that skips to the next item. */
    ImageView getAudioPlayButton();

    /** The button that goes back to the previous item. */
    ImageView getVideoPlayButton();

    ImageView getFullScreenButton();

    ImageView getExpandButton();

    ImageView getLockButton();

    /** Taps on it toggle the controls, double taps toggle playback. */
    View getTouchOverlay();

    /** Extra views shown and hidden together with the controls. */
    List<View> getHideableViews();

    ViewStub getGuideStub();

    ViewStub getControlsStub();

    PlayerPanelView getPanelView();
}
