/*
 * Handles every received broadcast by calling ReceiverHost.handleEvent with the owner and the
 * fixed value 3. The context and intent contents are ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OwnerReceiver extends BroadcastReceiver {
    final ReceiverHost owner;

    OwnerReceiver(ReceiverHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ReceiverHost.handleEvent(this.owner, 3);
    }
}
