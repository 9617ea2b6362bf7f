/*
 * Holds one audio output setup and builds an AudioTrack from it. The construction path depends on
 * the SDK level: a builder on 29 and up, an attributes-based constructor on 21 to 28, and a
 * stream-type constructor below that. Failed construction and tracks that are not initialized are
 * both reported as zznu. framesToMicros converts a frame count into microseconds using channelMask
 * as the divisor.
 */
package app.core;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.google.android.gms.internal.ads.zznu;

final class AudioOutputConfig {
   public final int bufferSize;
   public final Format format;
   public final int channelMask;
   public final int frameSize;
   public final NativeBufferCodec[] channelMap;
   public final int encoding;
   public final int sampleRate;
   public final int minBufferSize;
   public final int offloadMode;

   /**
    * Returns only a track whose state is initialized. Any other track is released first, and a
    * zznu is thrown instead.
    */
   public final AudioTrack createAudioTrack(boolean enabled, CacheConfig audioConfig, int sessionId) throws zznu {
      AudioTrack track;
      try {
         int sdkInt = AndroidVersion.sdkInt;
         if(sdkInt >= 29) {
            AudioFormat audioFormat = AudioSinkUtil2.toAudioFormat(this.channelMask, this.bufferSize, this.frameSize);
            AudioAttributes attributes = audioConfig.getAudioAttributes().attributes;
            // Transfer mode 1 is AudioTrack.MODE_STREAM. Offloaded playback is requested only when
            // offloadMode is 1.
            track = new AudioTrack.Builder().setAudioAttributes(attributes).setAudioFormat(audioFormat).setTransferMode(1).setBufferSizeInBytes(this.minBufferSize).setSessionId(sessionId).setOffloadedPlayback(this.offloadMode == 1).build();
         } else if(sdkInt >= 21) {
            track = new AudioTrack(audioConfig.getAudioAttributes().attributes, AudioSinkUtil2.toAudioFormat(this.channelMask, this.bufferSize, this.frameSize), this.minBufferSize, 1, sessionId);
         } else {
            int streamType = audioConfig.streamType;
            if(sessionId == 0) {
               track = new AudioTrack(3, this.channelMask, this.bufferSize, this.frameSize, this.minBufferSize, 1);
            } else {
               track = new AudioTrack(3, this.channelMask, this.bufferSize, this.frameSize, this.minBufferSize, 1, sessionId);
            }
         }
      } catch (UnsupportedOperationException | IllegalArgumentException e) {
         // Builder or constructor failures are rethrown as zznu with 0 where a state would go, and
         // the original exception is kept as the cause.
         throw new zznu(0, this.channelMask, this.bufferSize, this.minBufferSize, this.format, this.isOffloaded(), e);
      }

      int state = track.getState();
      // 1 is AudioTrack.STATE_INITIALIZED.
      if(state == 1) {
         return track;
      }

      // The release failure is swallowed so that the zznu below, which carries the real state, is
      // what the caller sees.
      try {
         track.release();
      } catch (Exception e) {
         // A failed release is ignored; the initialization error is reported below.
      }

      throw new zznu(state, this.channelMask, this.bufferSize, this.minBufferSize, this.format, this.isOffloaded(), null);
   }

   public AudioOutputConfig(Format format, int sampleRate, int offloadMode, int encoding, int channelMask, int bufferSize, int frameSize, int minBufferSize, NativeBufferCodec[] channelMap) {
      this.format = format;
      this.sampleRate = sampleRate;
      this.offloadMode = offloadMode;
      this.encoding = encoding;
      this.channelMask = channelMask;
      this.bufferSize = bufferSize;
      this.frameSize = frameSize;
      this.minBufferSize = minBufferSize;
      this.channelMap = channelMap;
   }

   /**
    * The multiplication is done first, in long, to keep precision. For example, 24000 frames with
    * channelMask 48000 gives 24000 * 1000000 / 48000 = 500000. A channelMask of 0 throws
    * ArithmeticException.
    */
   public final long framesToMicros(long frames) {
      return frames * 1000000L / (long)this.channelMask;
   }

   public final boolean isOffloaded() {
      boolean offloaded;
      if(this.offloadMode == 1) {
         offloaded = true;
      } else {
         offloaded = false;
      }

      return offloaded;
   }
}
