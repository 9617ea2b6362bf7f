/*
 * Builds device signals from the context and a config cache from the frame context, then attaches
 * the signals to that cache.
 */
package app.core;

import android.content.Context;

public final class AdSignalProvider implements SignalProvider
{
    private final ByteSource byteSource;
    private final ConfigCache configCache;

    public AdSignalProvider(Context context, ExtractorsFactory7 frameContext)
    {
        this.byteSource = new DeviceSignals(context);
        configCache = new ConfigCache(frameContext);
        configCache.attach(this.byteSource);
    }
}
