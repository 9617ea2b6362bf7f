/*
 * Defines callbacks for audio renderer events, plus an EventDispatcher that moves each event onto
 * a Handler's thread. Every public report method posts a lambda capturing its arguments, and that
 * lambda calls the matching private dispatch method, which forwards to the listener. When no
 * listener is supplied the handler is stored as null, so report methods post nothing. The
 * dispatcher's fields are final, and posted events reach the listener in the order they were
 * posted.
 */
package app.core;

import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public interface AudioRendererListener {
    void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onAudioDecoderReleased(String decoderName);

    /**
     * Still invoked for every format change, just before onAudioInputFormatChangedWithReuse, so
     * implementations get both calls.
     */
    @Deprecated
    void onAudioInputFormatChanged(Format format);

    /**
     * The reuse evaluation may be null and is forwarded unchanged.
     */
    void onAudioInputFormatChangedWithReuse(Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation);

    void onAudioDisabled(PlayerEvent decoderCounters);

    void onAudioEnabled(PlayerEvent decoderCounters);

    /**
     * renderedTimeMs is the SystemClock.elapsedRealtime value taken when reportRenderedFirstFrame
     * ran, not when this callback runs.
     */
    void onRenderedFirstFrame(Object output, long renderedTimeMs);

    void onAudioUnderrun(int bufferSize, long bufferSizeMs);

    void onDroppedFrames(long droppedFrameCount, int elapsedMs);

    void onAudioSinkError(Exception audioSinkError);

    void onAudioSinkUnderrun(VideoDimensions dimensions);

    /**
     * Each instance binds one listener to one handler, and both are fixed at construction.
     */
    final class EventDispatcher {
        /**
         * Null exactly when listener is null; report methods test this field alone before posting.
         */
        @Nullable
        private final Handler handler;
        @Nullable
        private final AudioRendererListener listener;

        public EventDispatcher(@Nullable Handler handler, @Nullable AudioRendererListener listener) {
            // checkNotNull rejects a null handler when a listener is given, so the failure appears
            // at construction instead of at the first report; with a null listener, any handler
            // passed in is dropped.
            this.handler = listener != null ? (Handler) Assertions3.checkNotNull(handler) : null;
            this.listener = listener;
        }

        /**
         * Runs on the handler's thread; requireNonNull guards the listener, which is non-null
         * whenever a post happened because the handler is set only alongside a listener.
         */
        private void dispatchDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            ((AudioRendererListener) ByteUtils.requireNonNull(this.listener)).onAudioDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
        }

        private void dispatchDecoderReleased(String decoderName) {
            ((AudioRendererListener) ByteUtils.requireNonNull(this.listener)).onAudioDecoderReleased(decoderName);
        }

        /**
         * update runs again here on the handler's thread, after reportAudioEnabled already ran it
         * on the caller's thread.
         */
        private void dispatchAudioEnabled(PlayerEvent decoderCounters) {
            decoderCounters.update();
            ((AudioRendererListener) ByteUtils.requireNonNull(this.listener)).onAudioEnabled(decoderCounters);
        }

        private void dispatchUnderrun(int bufferSize, long bufferSizeMs) {
            ((AudioRendererListener) ByteUtils.requireNonNull(this.listener)).onAudioUnderrun(bufferSize, bufferSizeMs);
        }

        private void dispatchAudioDisabled(PlayerEvent decoderCounters) {
            ((AudioRendererListener) ByteUtils.requireNonNull(this.listener)).onAudioDisabled(decoderCounters);
        }

        /**
         * The deprecated callback fires first, then the reuse variant, both with the same format.
         */
        private void dispatchInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            ((AudioRendererListener) ByteUtils.requireNonNull(this.listener)).onAudioInputFormatChanged(format);
            ((AudioRendererListener) ByteUtils.requireNonNull(this.listener)).onAudioInputFormatChangedWithReuse(format, decoderReuseEvaluation);
        }

        private void dispatchRenderedFirstFrame(Object output, long renderedTimeMs) {
            ((AudioRendererListener) ByteUtils.requireNonNull(this.listener)).onRenderedFirstFrame(output, renderedTimeMs);
        }

        private void dispatchDroppedFrames(long droppedFrameCount, int elapsedMs) {
            ((AudioRendererListener) ByteUtils.requireNonNull(this.listener)).onDroppedFrames(droppedFrameCount, elapsedMs);
        }

        private void dispatchAudioSinkError(Exception audioSinkError) {
            ((AudioRendererListener) ByteUtils.requireNonNull(this.listener)).onAudioSinkError(audioSinkError);
        }

        private void dispatchAudioSinkUnderrun(VideoDimensions dimensions) {
            ((AudioRendererListener) ByteUtils.requireNonNull(this.listener)).onAudioSinkUnderrun(dimensions);
        }

        /**
         * Returns without waiting; the listener sees the event later on the handler's thread, in
         * posting order relative to other reports.
         */
        public void reportDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            if (this.handler != null) {
                Handler handler = this.handler;
                EventDispatcher dispatcher = this;
                handler.post(() -> {
                    dispatcher.dispatchDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
                });
            }

        }

        public void reportDecoderReleased(String decoderName) {
            if (this.handler != null) {
                Handler handler = this.handler;
                EventDispatcher dispatcher = this;
                handler.post(() -> {
                    dispatcher.dispatchDecoderReleased(decoderName);
                });
            }

        }

        /**
         * update is called before the handler check, so the counters are touched even when no
         * listener exists and nothing is posted.
         */
        public void reportAudioEnabled(PlayerEvent decoderCounters) {
            decoderCounters.update();
            if (this.handler != null) {
                Handler handler = this.handler;
                EventDispatcher dispatcher = this;
                handler.post(() -> {
                    dispatcher.dispatchAudioEnabled(decoderCounters);
                });
            }

        }

        public void reportUnderrun(int bufferSize, long bufferSizeMs) {
            if (this.handler != null) {
                Handler handler = this.handler;
                EventDispatcher dispatcher = this;
                handler.post(() -> {
                    dispatcher.dispatchUnderrun(bufferSize, bufferSizeMs);
                });
            }

        }

        /**
         * Unlike reportAudioEnabled, this does not call update on the counters; they are forwarded
         * as they are.
         */
        public void reportAudioDisabled(PlayerEvent decoderCounters) {
            if (this.handler != null) {
                Handler handler = this.handler;
                EventDispatcher dispatcher = this;
                handler.post(() -> {
                    dispatcher.dispatchAudioDisabled(decoderCounters);
                });
            }

        }

        public void reportInputFormatChanged(Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
            if (this.handler != null) {
                Handler handler = this.handler;
                EventDispatcher dispatcher = this;
                handler.post(() -> {
                    dispatcher.dispatchInputFormatChanged(format, decoderReuseEvaluation);
                });
            }

        }

        public void reportRenderedFirstFrame(Object output) {
            if (this.handler != null) {
                // Read on the caller's thread before posting, so the time marks the report rather
                // than the listener's run; with no handler, no timestamp is taken.
                long renderedTimeMs = SystemClock.elapsedRealtime();
                Handler handler = this.handler;
                EventDispatcher dispatcher = this;
                handler.post(() -> {
                    dispatcher.dispatchRenderedFirstFrame(output, renderedTimeMs);
                });
            }

        }

        public void reportDroppedFrames(long droppedFrameCount, int elapsedMs) {
            if (this.handler != null) {
                Handler handler = this.handler;
                EventDispatcher dispatcher = this;
                handler.post(() -> {
                    dispatcher.dispatchDroppedFrames(droppedFrameCount, elapsedMs);
                });
            }

        }

        public void reportAudioSinkError(Exception audioSinkError) {
            if (this.handler != null) {
                Handler handler = this.handler;
                EventDispatcher dispatcher = this;
                handler.post(() -> {
                    dispatcher.dispatchAudioSinkError(audioSinkError);
                });
            }

        }

        /**
         * The lambda captures the VideoDimensions reference, not a copy, so changes made to it
         * before the post runs are visible to the listener.
         */
        public void reportAudioSinkUnderrun(final VideoDimensions audioTrackBufferSizeUs) {
            if (this.handler != null) {
                Handler handler = this.handler;
                EventDispatcher dispatcher = this;
                handler.post(() -> {
                    dispatcher.dispatchAudioSinkUnderrun(audioTrackBufferSizeUs);
                });
            }

        }
    }
}
