/*
 * Gives ExoPlayer analytics subclasses a base in which nearly every AnalyticsListener callback
 * does nothing, so they override only what they need. Seven callbacks instead pass this listener
 * and their arguments to AnalyticsListenerDefaults. Õ builds an attribute map for audio sink
 * initialization failures and sends it to WatchDogReporter. No state is kept between calls.
 */
package app.core;

import android.media.AudioManager;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.u12a;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AnalyticsListener with no-op callbacks to be overridden when needed.
 * Reports audio sink initialization failures.
 */
public abstract class PlayerAnalyticsListener implements AnalyticsListener
{
// // // // // // // // // // // // // // // // // // // // // // // // // //
//************************** METHODS ************************************** //
// // // // // // // // // // // // // // // // // // // // // // // // // //

    @Override
    public void á(ua2 eventTime, EventPayload audioUnderrunEvent) { AnalyticsListenerDefaults.onPayload(this, eventTime, audioUnderrunEvent); }

    /**
     * Reports AudioSink initialization failures together with the current audio mode.
     * @param eventTime      eventTime
     * @param error           Exception
     */
    @Override
    public void Õ(ua2 eventTime, Exception error)
    {
        // Any other exception type is dropped without a report, so only initialization failures
        // reach the watchdog.
        if (error instanceof AudioSink.InitializationException) {
            // A fresh map is built per event, holding the attributes exception, track_state, cause
            // and number_data.
            Map<String, Object> eventAttributes = new HashMap<>();
            eventAttributes.put("exception", error.getMessage());
            // The instanceof check above is what allows this cast; audioTrackState is the track
            // state carried by the failing exception.
            eventAttributes.put("track_state",((AudioSink.InitializationException) error).audioTrackState);
            final Throwable cause = error.getCause();
            // Defaults to an empty string so the cause key is present even when there is no cause;
            // a cause whose getMessage returns null still stores null.
            String sCause = "";
            if (cause != null)
                sCause = cause.getMessage();
            eventAttributes.put("cause", sCause);
            // The mode stays -999 whenever the lookup below throws, and the report is still sent.
            // For example, if getSystemService yields null, getMode raises NullPointerException,
            // which the empty catch absorbs.
            int mode = -999;
            try {
                // Reads the current audio mode from the system AudioManager by its service name
                // string, so the report records the device mode at the time of this callback.
                AudioManager audioManager = (AudioManager) AppContext.get().getSystemService("audio");
                mode = audioManager.getMode();
            }
            catch (Exception ignored) {
            }
            // The mode is widened to long before boxing, so the map holds a Long; for example,
            // mode 3 is stored as 3L and the fallback as -999L.
            eventAttributes.put("number_data", (long) mode);

            // Sent through the DEFAULT reporter under the event name audio_sink, once per
            // qualifying failure.
            WatchDogReporter.reportEventWithParams(WatchDogReporter.DEFAULT, "audio_sink", eventAttributes);
        }
    }

    /**
     * An empty body from here on means the event is ignored unless a subclass overrides the
     * method, and none of these methods touch shared state.
     */
    @Override
    public void ¢(ua2 eventTime, PlayerEvent playerEvent) { /* empty */ }

    @Override
    public void £(ua2 eventTime, LoadEventInfo loadEventInfo, PlaybackPosition playbackPosition) { /* empty */ }

    @Override
    public void ¤(ua2 eventTime, String text) { /* empty */ }

    @Override
    public void ¥(ua2 eventTime, long bytesLoaded, int bitrateEstimate) { /* empty */ }

    @Override
    public void ª(ua2 eventTime, int i) { /* empty */ }

    @Override
    public void µ(ua2 eventTime, PlayerEvent playerEvent) { /* empty */ }

    @Override
    public void º(ua2 eventTime, VideoDimensions videoDimensions) { /* empty */ }

    @Override
    public void À(ua2 eventTime, Exception e) { /* empty */ }

    @Override
    public void Á(ua2 eventTime) { /* empty */ }

    @Override
    public void Â(ua2 eventTime, int i) { /* empty */ }

    @Override
    public void Ã(ua2 eventTime, LoadEventInfo loadEventInfo, PlaybackPosition playbackPosition) { /* empty */ }

    @Override
    public void Ä(ua2 eventTime, boolean flag) { /* empty */ }

    @Override
    public void Å(ua2 eventTime, MediaMetadata mediaMetadata) { /* empty */ }

    /**
     * Passes this listener along so AnalyticsListenerDefaults handles the playback exception; an
     * override that does not call super skips that handling.
     */
    @Override
    public void Æ(ua2 eventTime, PlaybackException playbackException) {
        AnalyticsListenerDefaults.onPlaybackException(this, eventTime, playbackException);
    }

    @Override
    public void Ç(ua2 eventTime, LoadEventInfo loadEventInfo, PlaybackPosition playbackPosition) { /* empty */ }

    @Override
    public void È(ua2 eventTime, String str, long j) { /* empty */ }

    @Override
    public void É(ua2 eventTime, Metadata metadata) { /* empty */ }

    @Override
    public void Ê(ua2 eventTime, PlaybackPosition playbackPosition) { /* empty */ }

    /**
     * Unlike the others, this callback takes the Player and a grouped events object rather than an
     * event time, and it is empty too.
     */
    @Override
    public void Ë(Player player, AnalyticsListener.ua3 events) { /* empty */ }

    @Override
    public void Ì(ua2 eventTime, boolean flag, int i) { /* empty */ }

    @Override
    public void Í(ua2 eventTime, int i) { /* empty */ }

    @Override
    public void Î( ua2 eventTime, int i) { /* empty */ }

    @Override
    public void Ð(ua2 eventTime, com.google.android.exoplayer2.u10c format) { /* empty */ }

    @Override
    public void Ñ(ua2 eventTime, long j) { /* empty */ }

    @Override
    public void Ò(ua2 eventTime, int i, int i1) { /* empty */ }

    @Override
    public void Ó(ua2 eventTime, boolean isPlaying) { /* empty */ }

    @Override
    public void Ô(ua2 eventTime, int droppedFrames, long elapsedMs) { /* empty */ }

    @Override
    public void Ö(ua2 eventTime, boolean isPlaying) { /* empty */ }

    /**
     * Unlike its neighbours, this callback is not empty, so a subclass overriding it should call
     * super to keep the shared list handling.
     */
    @Override
    public void Ø(ua2 eventTime, List metadata) {
        AnalyticsListenerDefaults.onListChanged(this, eventTime, metadata);
    }

    @Override
    public void Ù(ua2 eventTime, boolean flag, int i) { /* empty */ }

    @Override
    public void Ú(ua2 eventTime, String str, long j, long j1) { /* empty */ }

    @Override
    public void Û(ua2 eventTime, com.google.android.exoplayer2.u10c format,
                  @Nullable DecoderReuseEvaluation decoderReuseEvaluation) { /* empty */ }

    @Override
    public void Ü(ua2 eventTime, Exception e) { /* empty */ }

    @Override
    public void Ý(ua2 eventTime, int i) { /* empty */ }

    @Override
    public void Þ(ua2 eventTime, int i, PlayerEvent playerEvent) { /* empty */ }

    @Override
    public void ß(ua2 eventTime) { /* empty */ }

    @Override
    public void à(ua2 eventTime, @Nullable com.google.android.exoplayer2.u114 item, int i) { /* empty */ }

    @Override
    public void â(ua2 eventTime, PlayerEvent playerEvent) { /* empty */ }
    
    /**
     * Track changes are handed to the shared helper, and an override without super drops them.
     */
    @Override
    public void ã(ua2 eventTime, com.google.android.exoplayer2.u139 tracks)
    {
        AnalyticsListenerDefaults.onTracks(this, eventTime, tracks);
    }

    /**
     * Track selection events likewise go to the shared helper rather than being ignored.
     */
    @Override
    public void ä(ua2 eventTime, com.google.android.exoplayer2.trackselection.uc0 trackSelections)
    {
        AnalyticsListenerDefaults.onTrackSelection(this, eventTime, trackSelections);
    }

    @Override
    public void å(ua2 eventTime) { /* empty */ }

    @Override
    public void æ(ua2 eventTime) { /* empty */ }

    /**
     * The load error, along with its wasCanceled flag, is ignored by default.
     */
    @Override
    public void ç(ua2 eventTime, LoadEventInfo loadEventInfo, PlaybackPosition playbackPosition,
                  IOException error, boolean wasCanceled) { /* empty */ }

    @Override
    public void è(ua2 eventTime, int totalBufferedDurationMs, long totalBytesAllocated, long timeSinceLastRebufferMs) { /* empty */ }

    /**
     * The int and the flag are forwarded unchanged with this listener, so subclasses that leave
     * the method alone keep the helper's behaviour.
     */
    @Override
    public void é(ua2 eventTime, int i, boolean flag) {
        AnalyticsListenerDefaults.onIntAndFlag(this, eventTime, i, flag);
    }

    @Override
    public void ê(ua2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) { /* empty */ }

    @Override
    public void ë(ua2 eventTime, int trackType, PlayerEvent decoderCounters) { /* empty */ }

    @Override
    public void ì(ua2 eventTime, int trackType, com.google.android.exoplayer2.u10c format) { /* empty */ }

    @Override
    public void í(ua2 eventTime) { /* empty */ }

    @Override
    public void î(ua2 eventTime, int trackType, String decoderName, long initializationDurationMs) { /* empty */ }

    /**
     * Although its argument is named as an audio sink error, this callback does nothing; sink
     * initialization failures are reported only through Õ.
     */
    @Override
    public void ï(ua2 eventTime, PlaybackException audioSinkError) { /* empty */ }

    @Override
    public void ð(ua2 eventTime, int audioSessionId) { /* empty */ }

    @Override
    public void ñ(ua2 eventTime) { /* empty */ }

    @Override
    public void ò(ua2 eventTime, u12a playbackParameters) { /* empty */ }

    @Override
    public void ó(ua2 eventTime, int trackType, long totalBytesAllocated, long peakBytesAllocated) { /* empty */ }

    @Override
    public void ô(ua2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) { /* empty */ }

    @Override
    public void õ(ua2 eventTime, int totalDroppedFrames) { /* empty */ }

    @Override
    public void ö(ua2 eventTime) { /* empty */ }

    @Override
    public void ú(ua2 eventTime, com.google.android.exoplayer2.u10c format) { /* empty */ }

    @Override
    public void û(ua2 eventTime) {    /* empty */ }

    @Override
    public void ü(ua2 eventTime, float volume) { /* empty */ }

    @Override
    public void ý(ua2 eventTime, boolean skipSilenceEnabled) { /* empty */ }

    /**
     * Another exception callback is left empty here, because only Õ inspects exceptions in this
     * class.
     */
    @Override
    public void þ(ua2 eventTime, Exception error) { /* empty */ }

    @Override
    public void ÿ(ua2 eventTime, Player.uaa oldPosition, Player.uaa newPosition, int reason) { /* empty */ }

    @Override
    public void Ā(ua2 eventTime, String decoderName) { /* empty */ }

    @Override
    public void Ă(ua2 eventTime, String decoderName, long initializationDurationMs) { /* empty */ }

    @Override
    public void ă(ua2 eventTime, com.google.android.exoplayer2.u10c format,
                  @Nullable DecoderReuseEvaluation decoderReuseEvaluation) { /* empty */ }

    @Override
    public void Ą(ua2 eventTime, Player.ua3 commands) { /* empty */ }

    @Override
    public void ą(ua2 eventTime, Object output, long renderTimeMs) { /* empty */ }

    /**
     * Device info changes are the last callback routed to AnalyticsListenerDefaults, and the
     * callbacks around it stay empty.
     */
    @Override
    public void Ć(ua2 eventTime, DeviceInfo deviceInfo) {
        AnalyticsListenerDefaults.onDeviceInfo(this, eventTime, deviceInfo);
    }

    /**
     * The mute flag is ignored by default, like most events here.
     */
    @Override
    public void ć(ua2 eventTime, boolean mutedNotMuted) { /* empty */ }
}
