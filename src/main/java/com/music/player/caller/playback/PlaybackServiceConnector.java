/*
 * Binds the playback service for a single context and keeps its PlaybackService2 binder. The state
 * moves through UnBind, Binding and Binded as bindService, the ServiceConnection callbacks and the
 * death recipient run. connect must come first, because it stores the context, mode and listener
 * that reconnect and binderDied reuse to bind again. If a bind has been pending for more than 5000
 * ms without a connection, fetchBinder takes PlaybackService's static binder instead. getBinder
 * never returns null; it hands out emptyStub while no binder is available.
 */
package com.music.player.caller.playback;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.music.player.feature.player.PlaybackService;

import app.core.AppLog;
import app.core.ConnectionListener;
import app.core.Logger2;
import app.core.PlaybackService2;
import app.core.PlayerStub;
import app.core.WatchDogReporter;

/**
 * Binds the playback service for one context and hands out its binder.
 */
public class PlaybackServiceConnector extends AbstractPlaybackServiceConnector {

    PlayerStub emptyStub = new PlayerStub();
    boolean bindSucceeded = false;
    boolean multiProcess = false;
    private BindStatus bindStatus = BindStatus.UnBind;
    private long bindStartTime;

    @Override
    public void connect(Context context, ConnectionListener listener, boolean multiProcess) {
        // When not ready, the listener is stored and later called from onServiceConnected; only an
        // already ready connector notifies it here.
        if (!isReady()) {
            bindService(context, multiProcess);

            this.context = context;
            this.multiProcess = multiProcess;
            this.listener = listener;

        } else if (listener != null) {
            listener.onConnected();
        }
        logState("connect service");
    }

    @Override
    PlaybackService2 getBinder(String funName) {
        // Runs the 5000 ms timeout check first, so a stale bind can still yield the static binder.
        fetchBinder();
        if (service != null) {
            logState("The " + funName + " method called ");
            return service;
        } else {
            logError("The " + funName + " method called, But the binder is null, Please wait for the service connect");
            reconnect("PlaybackServiceConnector.getBinder");
            WatchDogReporter.reportPlayerService("get_binder", "empty_connect", funName);
            return emptyStub;
        }
    }

    @Override
    public void reconnect(String reason) {
        boolean connected = isReady();
        boolean binding = bindStatus == BindStatus.Binding;
        WatchDogReporter.reportPlayerService("reconnect", "context:" + (context != null) + " --- isConnected:" + connected +
                " --- bindStatus:" + bindStatus, null);

        // 未显示调用bind方法的情况下
        if (!connected && !binding && context != null) {
            bindService(context, multiProcess);
        }
    }

    @Override
    boolean isReady() {
        // Ready needs both a binder, possibly from the timeout fallback, and a context stored by
        // connect.
        return fetchBinder() != null && context != null;
    }

    @Override
    boolean isConnected(Context context) {
        return isReady();
    }

    //检查binding是否超时
    private PlaybackService2 fetchBinder() {
        // Example: a bind started at uptime 10000 ms with no connection by 15001 ms makes the next
        // call take PlaybackService.getBinder(), return to UnBind and clear bindStartTime. The
        // check therefore fires once per bind, and the static binder it takes may itself be null.
        if (service == null && bindStartTime != 0 && SystemClock.uptimeMillis() - bindStartTime > 5000) {
            //突破兜底
            setBinder(PlaybackService.getBinder());
            bindStatus = BindStatus.UnBind;
            bindStartTime = 0;
        }
        return service;
    }

    PlaybackService2 service;
    Context context;
    ConnectionListener listener;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            logState("onServiceConnected");
            // Clearing bindStartTime stops the timeout fallback from replacing the live binder.
            bindStartTime = 0;
            setBinder(PlaybackService2.Stub.asInterface(binder));
            if (listener != null) {
                listener.onConnected();
            }
            try {
                // Registering the death recipient lets binderDied bind again when the service
                // process dies.
                binder.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            bindStatus = BindStatus.Binded;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logState("onServiceDisconnected");
            // Only the binder is dropped; the next getBinder or reconnect binds again.
            setBinder(null);
            bindStatus = BindStatus.UnBind;
        }
    };

    private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            logState("binderDied");
            bindStatus = BindStatus.UnBind;
            // With no binder, reconnect applies its own guards. With one, the recipient is
            // unlinked from the dead binder before binding again.
            if (service == null) {
                reconnect("binderDied");
            } else {
                service.asBinder().unlinkToDeath(deathRecipient, 0);
                bindService(context, multiProcess);
            }
        }
    };

    private int contextHash = 0;
    private String contextClass = "";

    private void updateContextInfo() {
        // Context details are captured once, the first time a context is available, and then
        // reused by every log line.
        if (contextHash == 0 || TextUtils.isEmpty(contextClass)) {
            if (context != null) {
                contextHash = context.hashCode();
                contextClass = context.getClass().getSimpleName();
            }
        }
    }

    private void bindService(Context context, boolean multiProcess) {
        if (context == null) {
            return;
        }
        try {
            logState("bindService");
            // bindStartTime and Binding are set even when bindService returns false, so the 5000
            // ms fallback also covers a refused bind.
            bindSucceeded = context.bindService(createIntent(context, multiProcess), serviceConnection,
                    Context.BIND_AUTO_CREATE);
            bindStartTime = SystemClock.uptimeMillis();
            bindStatus = BindStatus.Binding;
            logState("bindService end");
        } catch (Exception e) {
            Logger2.error("PlaybackServiceConnector", "bindService error", e);
            AppLog.reportCaughtWithMessage("bind service error", e);
        }
    }

    private void setBinder(PlaybackService2 binder) {
        this.service = binder;
    }

    private void logError(String msg) {
        updateContextInfo();
        Log.e("PlaybackCaller", msg + " contextHash: " + contextHash + " contextClass: " + contextClass);
    }

    private void logState(String msg) {
        updateContextInfo();
        new StringBuilder().append(msg).append(" contextHash: ").append(contextHash).append(" contextClass: ")
                .append(contextClass);
    }

    enum BindStatus {UnBind, Binding, Binded}
}
