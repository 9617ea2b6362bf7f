package com.alvatix.base.net;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import app.core.NetworkUtils2;
import app.core.ReceiverRegistry;

/**
 * Tells its listeners when the network connection comes or goes. The first activity to resume
 * has ReceiverRegistry register its ConnectivityChangedReceiver, once for the app (a manifest
 * receiver no longer gets the connectivity broadcast); the receiver calls onConnectivityChanged.
 */
public class ReceiverMonitor {

    /** Told on every change of the connection. */
    public interface Listener {
        void onChanged();
    }

    /** Told on every change of the connection. */
    public interface NetworkChangeListener {
        void onNetworkChanged();
    }

    private static final ReceiverMonitor INSTANCE = new ReceiverMonitor();

    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean receiverRegistered;
    private volatile Boolean lastConnected;

    public static ReceiverMonitor getInstance() {
        return INSTANCE;
    }

    public static ReceiverMonitor get() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void addListener(NetworkChangeListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void register(NetworkChangeListener listener) {
        addListener(listener);
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    /** Has the app's connectivity receiver registered, once, on the application context. */
    public synchronized void register(Context context) {
        if (receiverRegistered || context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            ReceiverRegistry.getInstance().registerAll(); // the app's one ConnectivityChangedReceiver
            receiverRegistered = true;
            lastConnected = NetworkUtils2.isNetworkConnected(app);
        } catch (RuntimeException e) {
            // Too many receivers or a restricted context: retried on the next resume.
        }
    }

    public void onActivityResumed(Context activity) {
        register(activity);
    }

    /** Called by the receiver; listeners are told only when the connection state changed. */
    public void onConnectivityChanged(Context context) {
        boolean connected = NetworkUtils2.isNetworkConnected(context);
        Boolean last = lastConnected;
        lastConnected = connected;
        if (last == null || last != connected) {
            refresh();
        }
    }

    /** Tells every listener now, whatever the state. */
    public void refresh() {
        for (Object listener : listeners) {
            if (listener instanceof Listener) {
                ((Listener) listener).onChanged();
            } else if (listener instanceof NetworkChangeListener) {
                ((NetworkChangeListener) listener).onNetworkChanged();
            }
        }
    }
}
