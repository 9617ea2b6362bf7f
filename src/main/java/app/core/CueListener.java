package app.core;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface CueListener {
    void onMetadataChanged(CueUpdate update);

    /**
     * Marked deprecated; updates also arrive through onMetadataChanged.
     */
    @Deprecated
    void onCues(List<Cue> list);
}
