/*
 * Handles connectivity broadcasts by updating NetworkUtils2's connection state and then sending
 * out the change in two ways: a callback to ReceiverMonitor posted on the main thread, and a
 * BooleanHolder event on EventBus4.
 */
package com.alvatix.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.AppContext
import app.core.BooleanHolder
import app.core.EventBus4
import app.core.NetworkUtils2
import com.alvatix.base.net.ReceiverMonitor

class ConnectivityChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // This must run before both notifications, because the monitor callback and the event
        // value read the state it updates.
        NetworkUtils2.updateConnectionState(context)
        // Notify to monitor on main thread
        AppContext.mainHandler.post(Runnable { notifyMonitor(context)
         })
        // Send network status event
        val networkEvent: BooleanHolder = BooleanHolder(NetworkUtils2.isNetworkConnected(context))
        // The event carries true when NetworkUtils2 reports a connection at the moment the
        // broadcast arrives.
        EventBus4.getDefault().post(networkEvent)
    }

    /**
     * Notify the status change to monitor
     */
    private fun notifyMonitor(context: Context) {
        ReceiverMonitor.getInstance().onConnectivityChanged(context)
    }

    companion object
}
