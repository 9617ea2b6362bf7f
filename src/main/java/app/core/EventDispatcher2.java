/*
 * Posts audio-renderer events to a listener on the thread that the given Handler serves, wrapping
 * each event and its arguments in a small Runnable. Every notify method returns at once, and
 * delivery happens later in post order. The static accessor lets classes in the package read the
 * private listener.
 */
package app.core;

import android.os.Handler;

import com.google.android.gms.internal.ads.zzasw;

import java.util.Objects;

public final class EventDispatcher2 {
   private final Handler handler;
   static EventListener3 getListener(EventDispatcher2 dispatcher) { return dispatcher.listener; }

   private final EventListener3 listener;

   public EventDispatcher2(Handler handler, EventListener3 eventListener) {
      // Only the handler is null-checked, so a null handler fails here rather than on the first
      // post.
      Objects.requireNonNull(handler);
      this.handler = handler;
      this.listener = eventListener;
   }

   public final void notifyAudioSessionId(int audioSessionId) {
      this.handler.post(new OwnerRunnable2(this, audioSessionId));
   }

   public final void notifyUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
      this.handler.post(new UnderrunRunnable(this, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs));
   }

   public final void notifyDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
      this.handler.post(new DecoderRunnable(this, decoderName, initializedTimestampMs, initializationDurationMs));
   }

   public final void notifyEnabled(Callback5 decoderCounters) {
      this.handler.post(new EnabledRunnable(this, decoderCounters));
   }

   public final void notifyDisabled(Callback5 decoderCounters) {
      this.handler.post(new DisabledRunnable(this, decoderCounters));
   }

   public final void notifyError(zzasw audioSinkError) {
      this.handler.post(new ErrorRunnable(this, audioSinkError));
   }
}
