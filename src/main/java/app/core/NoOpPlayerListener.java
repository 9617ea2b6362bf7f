/*
 * Supplies static, empty counterparts of the ExoPlayer Player listener callbacks. Each one takes
 * the listener as its first argument, followed by that callback's own parameters. None of them
 * reads its arguments or touches any state, so any of them can be called in any order, repeatedly,
 * or with null arguments, and nothing happens.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.u12a;

import java.util.List;

/**
 * Empty default implementations of the player listener callbacks.
 */
public final class NoOpPlayerListener {
   public static void onSeekBackIncrementChanged(Player.ua5 listener, int seekBackIncrementMs) {
   }

   public static void onAvailableCommandsChanged(Player.ua5 listener, Player.ua3 availableCommands) {
   }

   /**
    * Two onCues overloads exist. A List argument selects this deprecated one, and the other takes
    * a b5.
    */
   @Deprecated
   public static void onCues(Player.ua5 listener, List cues) {
   }

   public static void onCues(Player.ua5 listener, b5 cueGroup) {
   }

   public static void onDeviceInfoChanged(Player.ua5 listener, DeviceInfo deviceInfo) {
   }

   public static void onDeviceVolumeChanged(Player.ua5 listener, int volume, boolean muted) {
   }

   /**
    * Receives the player itself as well as the event set, but reads neither.
    */
   public static void onEvents(Player.ua5 listener, Player player, Player.ua4 events) {
   }

   public static void onIsLoadingChanged(Player.ua5 listener, boolean isLoading) {
   }

   public static void onIsPlayingChanged(Player.ua5 listener, boolean isPlaying) {
   }

   @Deprecated
   public static void onLoadingChanged(Player.ua5 listener, boolean isLoading) {
   }

   public static void onMediaItemTransition(Player.ua5 listener, @Nullable com.google.android.exoplayer2.u114 mediaItem, int reason) {
   }

   public static void onMediaMetadataChanged(Player.ua5 listener, MediaMetadata mediaMetadata) {
   }

   public static void onMetadata(Player.ua5 listener, Metadata metadata) {
   }

   public static void onPlayWhenReadyChanged(Player.ua5 listener, boolean playWhenReady, int reason) {
   }

   public static void onPlaybackParametersChanged(Player.ua5 listener, u12a playbackParameters) {
   }

   public static void onPlaybackStateChanged(Player.ua5 listener, int playbackState) {
   }

   public static void onPlaybackSuppressionReasonChanged(Player.ua5 listener, int reason) {
   }

   /**
    * Both error callbacks are empty, so an error passed here is neither thrown nor logged.
    */
   public static void onPlayerError(Player.ua5 listener, PlaybackException error) {
   }

   public static void onPlayerErrorChanged(Player.ua5 listener, @Nullable PlaybackException error) {
   }

   /**
    * A deprecated combined form. It does nothing, just like the separate onPlayWhenReadyChanged
    * and onPlaybackStateChanged forms.
    */
   @Deprecated
   public static void onPlayerStateChanged(Player.ua5 listener, boolean playWhenReady, int playbackState) {
   }

   /**
    * A legacy form that gets only a reason. The newer overload also gets the old and new positions
    * and, like this one, ignores them.
    */
   @Deprecated
   public static void onPositionDiscontinuityLegacy(Player.ua5 listener, int reason) {
   }

   public static void onPositionDiscontinuity(Player.ua5 listener, Player.uaa oldPosition, Player.uaa newPosition, int reason) {
   }

   public static void onRenderedFirstFrame(Player.ua5 listener) {
   }

   public static void onRepeatModeListener(Player.ua5 listener, int repeatMode) {
   }

   @Deprecated
   public static void onSeekProcessed(Player.ua5 listener) {
   }

   public static void onShuffleModeEnabledChanged(Player.ua5 listener, boolean shuffleModeEnabled) {
   }

   public static void onSkipSilenceEnabledChanged(Player.ua5 listener, boolean skipSilenceEnabled) {
   }

   public static void onSurfaceSizeChanged(Player.ua5 listener, int width, int height) {
   }

   public static void onTimelineChanged(Player.ua5 listener, com.google.android.exoplayer2.u138 timeline, int reason) {
   }

   public static void onTrackSelectionParametersChanged(Player.ua5 listener, com.google.android.exoplayer2.trackselection.uc0 parameters) {
   }

   public static void onTracksChanged(Player.ua5 listener, com.google.android.exoplayer2.u139 tracks) {
   }

   public static void onVideoSizeChanged(Player.ua5 listener, VideoDimensions videoSize) {
   }

   public static void onVolumeChanged(Player.ua5 listener, float volume) {
   }
}
