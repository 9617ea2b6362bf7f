/*
 * Application base that also acts as a SharedPreferencesProvider: callers of getSharedPreferences
 * get PrefsHelper-backed stores, while getSystemSharedPreferences still reaches the platform
 * implementation. All four registerReceiver overloads apply the same filter step, so a filter is
 * adjusted the same way whichever overload a caller uses.
 */
package com.music.v4.gui.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.core.CompatUtilsKt;
import app.core.PrefsHelper;
import app.core.SharedPreferencesProvider;

/**
 * Routes named preferences through PrefsHelper and passes every receiver filter through
 * hookScreenBroadcastFilter before registering it.
 */
public abstract class BaseApplication extends Application implements SharedPreferencesProvider {

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Null and empty names both select the default preferences; the mode argument is ignored
        // on both branches.
        if (TextUtils.isEmpty(name)) {
            return PrefsHelper.instance.defaultPreferences(this);
        } else {
            return PrefsHelper.instance.preferences(this, name);
        }
    }

    @Override
    public SharedPreferences getSystemSharedPreferences(String name, int mode) {
        // Calls the superclass directly, bypassing the override above, so it returns the platform
        // store for this name and passes mode through.
        return super.getSharedPreferences(name, mode);
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // The filter is replaced by the result of hookScreenBroadcastFilter before the platform
        // sees it; the other overloads repeat this so none registers an unadjusted filter.
        return super.registerReceiver(receiver, CompatUtilsKt.hookScreenBroadcastFilter(filter));
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return super.registerReceiver(receiver, CompatUtilsKt.hookScreenBroadcastFilter(filter), flags);
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        return super.registerReceiver(receiver, CompatUtilsKt.hookScreenBroadcastFilter(filter), broadcastPermission, scheduler);
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler, int flags) {
        return super.registerReceiver(receiver, CompatUtilsKt.hookScreenBroadcastFilter(filter), broadcastPermission, scheduler, flags);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Only delegates to the superclass and adds no behaviour.
        super.attachBaseContext(base);
    }
}
