/*
 * Routes screen on, screen off and user-present broadcasts to registered receivers. initialize
 * registers one forwarding receiver on the application context and reads whether dispatch is
 * enabled. register then either records a receiver with its filter or registers it directly with
 * the platform, and unregister undoes whichever was done. dispatch hands a broadcast to each
 * recorded receiver whose filter lists the action; dispatch and the public instance methods
 * synchronize on the registry.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

public final class ScreenReceiverRegistry {
    private Context appContext;
    private boolean dispatchEnabled;
    private boolean registered = false;
    @GuardedBy("this")
    private final Map receiverFilters = new WeakHashMap();
    @GuardedBy("this")
    private final BroadcastReceiver forwardingReceiver = new ForwardingReceiver(this);

    private final synchronized void dispatch(Context context, Intent intent) {
        // Matches are collected first and called after the loop, so a receiver that registers or
        // unregisters from onReceive, on the thread holding the lock, does not change the map
        // mid-iteration. Matching checks the action only.
        List<BroadcastReceiver> matchingReceivers = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) receiverFilters.entrySet()) {
            if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                matchingReceivers.add((BroadcastReceiver) entry.getKey());
            }
        }
        int matchingReceiverSize = matchingReceivers.size();
        for (int i = 0; i < matchingReceiverSize; i++) {
            ((BroadcastReceiver) matchingReceivers.get(i)).onReceive(context, intent);
        }
    }

    @SuppressLint({"UnprotectedReceiver"})
    public final synchronized void initialize(Context context) {
        // Repeated calls return here, so the forwarding receiver is registered once.
        if (registered) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        this.appContext = applicationContext;
        FlagKeys.initialize(applicationContext);
        // dispatchEnabled is read only here; until initialize runs it stays false, so register
        // goes straight to the platform.
        this.dispatchEnabled = ((Boolean) ServiceHolder3.get().getFlag(FlagKeys.SCREEN_RECEIVER_ENABLED)).booleanValue();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        // The registerReceiver overload with a flags argument is used only when
        // RECEIVER_FLAGS_ENABLED is on and the device runs API 33 or later.
        if (((Boolean) ServiceHolder3.get().getFlag(FlagKeys.RECEIVER_FLAGS_ENABLED)).booleanValue() && Build.VERSION.SDK_INT >= 33) {
            this.appContext.registerReceiver(this.forwardingReceiver, intentFilter, 4);
        } else {
            this.appContext.registerReceiver(this.forwardingReceiver, intentFilter);
        }
        this.registered = true;
    }

    @SuppressLint({"UnprotectedReceiver"})
    public final synchronized void register(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        if (this.dispatchEnabled) {
            // A second register for the same receiver replaces its earlier filter.
            this.receiverFilters.put(receiver, intentFilter);
        } else {
            FlagKeys.initialize(context);
            if (((Boolean) ServiceHolder3.get().getFlag(FlagKeys.RECEIVER_FLAGS_ENABLED)).booleanValue() && Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, intentFilter, 4);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        }
    }

    public final synchronized void unregister(Context context, BroadcastReceiver receiver) {
        // A recorded receiver is removed from the map. Any other was registered directly with the
        // platform, possibly before initialize enabled dispatch.
        if (this.dispatchEnabled && this.receiverFilters.containsKey(receiver)) {
            this.receiverFilters.remove(receiver);
        } else {
            context.unregisterReceiver(receiver);
        }
    }

    static void dispatchBroadcast(ScreenReceiverRegistry registry, Context context, Intent intent) {
        registry.dispatch(context, intent);
    }
}
