/*
 * Holds a deprecated static method that accepts a listener and a format and does nothing.
 */
package app.core;

public final class Compat {
    @Deprecated
    public static void notifyAudioInputFormatChanged(AudioRendererListener processor, com.google.android.exoplayer2.u10c format) {
    }
}
