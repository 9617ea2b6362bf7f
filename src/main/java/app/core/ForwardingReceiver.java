/*
 * BroadcastReceiver that passes every received context and intent to a static dispatch method,
 * together with the ScreenReceiverRegistry it was created with.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ForwardingReceiver extends BroadcastReceiver {
    final ScreenReceiverRegistry registry;

    ForwardingReceiver(ScreenReceiverRegistry screenReceiverRegistry) {
        this.registry = screenReceiverRegistry;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ScreenReceiverRegistry.dispatchBroadcast(this.registry, context, intent);
    }
}
