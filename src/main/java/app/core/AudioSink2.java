/*
 * Declares the operations of an audio output sink. They cover format support checks and
 * configuration, feeding sample buffers with a time and count, and play, flush, reset and release.
 * They also cover position queries, pending-data and initialization checks, and settings such as
 * volume, session id, attributes, aux effects and a DRM session. configure, handleBuffer and
 * handleDiscontinuity declare checked exceptions from the ads internal package.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zznt;
import com.google.android.gms.internal.ads.zznu;
import com.google.android.gms.internal.ads.zznx;

import java.nio.ByteBuffer;

public interface AudioSink2 {
    int getFormatSupport(Format format);

    AudioAttributesHolder getAudioAttributes();

    void release();

    void play();

    boolean isFormatSupported(Format format);

    void flush();

    long getCurrentPositionUs(boolean sourceEnded);

    void setSkipSilence(boolean skipSilence);

    void configure(Format format, int bufferSize, @Nullable int[] channels) throws zznt;

    void setListener(CacheConfig listener);

    void setAuxEffectInfo(AuxEffectInfo auxEffectInfo);

    boolean handleBuffer(ByteBuffer buffer, long timeUs, int count) throws zznu, zznx;

    void setAudioAttributes(AudioAttributesHolder audioAttributesHolder);

    void setAudioSessionId(int sessionId);

    void setVolume(float volume);

    void setDrmSession(@Nullable DrmInfo drmInfo);

    void setAudioDeviceCallback(TaskCallback callback);

    boolean hasPendingData();

    boolean isInitialized();

    void playToEndOfStream();

    void handleDiscontinuity() throws zznx;

    void reset();
}
