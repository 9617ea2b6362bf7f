/*
 * Holds the current connection status for ConnectionState callers. A ReceiverMonitor listener
 * keeps it up to date by reading NetworkUtils2 whenever connectivity changes. The constructor
 * registers that listener and asks for an immediate refresh, so the values are current from the
 * start unless that refresh throws.
 */
package com.alvatix.base.net;

import android.content.Context;

import app.core.ConnectionState;
import app.core.NetworkUtils2;

public class ConnectivityMonitor implements ConnectionState {
    /**
     * Volatile because onChanged writes these fields while the getters may read them from other
     * threads.
     */
    private volatile boolean hasNet = false;
    private volatile String netProvider = "none";
    private ReceiverMonitor.Listener receiverListener;

    public ConnectivityMonitor(Context context) {
        registerReceiver(context);
    }

    private void registerReceiver(Context context) {
        receiverListener = new ReceiverMonitor.Listener() {
            @Override
            public void onChanged() {
                if (!NetworkUtils2.isNetworkConnected(context)) {
                    hasNet = false;
                    netProvider = "none";
                    return;
                }

                hasNet = true;
                netProvider = NetworkUtils2.getConnectionName();
            }
        };

        ReceiverMonitor.getInstance().addListener(receiverListener);
        // If the first refresh throws, the defaults (false and "none") stay in place until the
        // next change notification.
        try {
            ReceiverMonitor.getInstance().refresh();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isConnected() {
        return hasNet;
    }

    @Override
    public String getConnectionName() {
        return netProvider;
    }
}
