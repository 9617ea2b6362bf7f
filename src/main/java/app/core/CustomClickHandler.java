/*
 * Relays custom-click events on native ads to a callback found by the config's callback key.
 * registerListener subscribes this handler to the "/nativeAdCustomClick" event only when that
 * callback exists. handle then passes the event's "asset" value and the supplier's current
 * RemoteAdService to the callback.
 */
package app.core;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.Map;

public final class CustomClickHandler implements MapConsumer {
    @Nullable
    private final CallbackInterface2 callback;
    private final EventManager events;
    private final RemoteAdSupplier supplier;

    public final void registerListener() {
        // handle dereferences callback, so without one this handler is never registered.
        if (this.callback == null) {
            return;
        }
        this.events.register("/nativeAdCustomClick", this);
    }

    @Override
    public final void handle(final Object o, final Map map) {
        final String s = (String) map.get("asset");
        try {
            this.callback.notifyCallback((RemoteAdService) this.supplier.get(), s);
        } catch (RemoteException ex) {
            // A RemoteException from the callback is logged as a warning with the asset name and
            // is not rethrown.
            AdLog.logWarningWithThrowable("Failed to call onCustomClick for asset " + s + ".", ex);
        }
    }

    public CustomClickHandler(final NativeAdAssets2 list, final NativeAdConfig nativeAdConfig, final EventManager events, final RemoteAdSupplier supplier) {
        super();
        this.callback = list.getCallback(nativeAdConfig.getCallbackKey());
        this.events = events;
        this.supplier = supplier;
    }
}
