/*
 * Subclass of an ExoPlayer analytics class whose overrides pass each call with its arguments
 * straight to the superclass. The exception is î(int), which has an empty body, so that call stops
 * here and the superclass version never runs for instances of this class. The constructor hands
 * its argument unchanged to the superclass, and release forwards the same way, so apart from î
 * this class changes no behavior.
 */
package app.core;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public class ForwardingAnalyticsListener extends com.google.android.exoplayer2.analytics.ua2 {
    public void Á(int i, @Nullable com.google.android.exoplayer2.source.uc8.ua3 sourceKey) { super.Á(i, sourceKey); }
    public void Í(List<Cue> list) { super.Í(list); }
    public void Þ(boolean z) { super.Þ(z); }
    public void ß(Player.ua3 playerState) { super.ß(playerState); }
    public void ã(DeviceInfo deviceInfo) { super.ã(deviceInfo); }
    public void å(MediaMetadata mediaMetadata) { super.å(mediaMetadata); }
    public void ç(Player player, Looper looper) { super.ç(player, looper); }
    public void è(int i, boolean z) { super.è(i, z); }
    public void é() { super.é(); }
    public void ê(AnalyticsListener analyticsListener) { super.ê(analyticsListener); }
    public void ë(com.google.android.exoplayer2.trackselection.uc0 selection) { super.ë(selection); }
    public void í(@Nullable PlaybackException playbackException) { super.í(playbackException); }
    public void î(int i) { }
    public void ô(Player player, Player.ua4 playerEvents) { super.ô(player, playerEvents); }
    public void ü(boolean z) { super.ü(z); }

    public ForwardingAnalyticsListener(Constants4 initDone) {
        super(initDone);
    }

    public void release() {
        super.release();
    }
}
