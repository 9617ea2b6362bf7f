/*
 * Broadcast receiver that passes every received context and intent straight to handler; the holder
 * argument is not stored.
 */
package app.core;

final class ForwardingReceiver2 extends android.content.BroadcastReceiver {
    final IntentHandler2 handler;

    ForwardingReceiver2(IntentHandler2 handler, NoOpHolder4 holder) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onReceive(android.content.Context context, android.content.Intent intent) {
        this.handler.handle(context, intent);
    }
}
