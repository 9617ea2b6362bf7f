/*
 * Handler on the given looper that forwards every message, on that looper's thread, to
 * HandlerClient.dispatch along with its owner.
 */
package app.core;

import android.os.Looper;
import android.os.Message;

final class CallbackHandler extends LooperHandler {

    final HandlerClient owner;

    CallbackHandler(final HandlerClient owner, final Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message message) {
        HandlerClient.dispatch(this.owner, message);
    }
}
