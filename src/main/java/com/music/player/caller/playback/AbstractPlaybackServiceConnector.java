/*
 * Defines the contract shared by the single and multi connectors: readiness checks, connecting,
 * binder lookup by calling function name and reconnecting. It also provides createIntent, which
 * builds the start-and-bind Intent for the service class chosen by PlaybackServiceClassSelector.
 */
package com.music.player.caller.playback;

import android.content.Context;
import android.content.Intent;

import app.core.ConnectionListener;
import app.core.PlaybackService2;

/**
 * Base class for PlaybackServiceConnector and MultiPlaybackServiceConnector
 */
public abstract class AbstractPlaybackServiceConnector {

    //检查是否可用
    abstract boolean isReady();

    abstract boolean isConnected(Context context);

    //拉起服务
    abstract void connect(Context context, ConnectionListener listener, boolean multiProcess);

    abstract PlaybackService2 getBinder(String funName);

    abstract void reconnect(String reason);

    //创建用于启动和绑定的intent
    protected Intent createIntent(Context context, boolean multiProcess) {
        // The resolved class depends on ProcessModeConfig at call time.
        Class classToStart = PlaybackServiceClassSelector.resolveServiceClass("AbstractPlaybackServiceConnector", multiProcess);
        return new Intent(context, classToStart);
    }
}
