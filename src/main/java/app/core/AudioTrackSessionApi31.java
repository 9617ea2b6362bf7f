/*
 * Copies a log session id from a DrmInfo provider onto an AudioTrack, using APIs that exist only
 * from API 31.
 */
package app.core;

import android.media.AudioTrack;
import android.media.metrics.LogSessionId;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

@RequiresApi(31)
final class AudioTrackSessionApi31 {

  @DoNotInline
  public static void applyLogSessionId(AudioTrack audioTrack, DrmInfo logSessionIdProvider) {
    LogSessionId logSessionId = logSessionIdProvider.getLogSessionId();
    // LOG_SESSION_ID_NONE is skipped, so the track's existing id stays untouched.
    if (!logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
      audioTrack.setLogSessionId(logSessionId);
    }
  }
}
