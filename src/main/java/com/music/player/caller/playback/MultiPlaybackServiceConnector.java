/*
 * Tracks one PlaybackServiceConnector per context, keyed by the context's hash code, and answers
 * binder requests from whichever connector is ready, preferring the one registered last. connect
 * creates a connector the first time a context is seen. getBinder, isReady and reconnect all go
 * through findAvailableConnector. When no connector can supply a binder, getBinder falls back to
 * PlaybackService's static binder and then to an empty PlayerStub, reporting each fallback to
 * WatchDogReporter.
 */
package com.music.player.caller.playback;

import android.content.Context;

import com.music.player.feature.player.PlaybackService;

import java.util.LinkedHashMap;
import java.util.Stack;

import app.core.ConnectionListener;
import app.core.AppLog;
import app.core.PlaybackService2;
import app.core.PlayerStub;
import app.core.WatchDogReporter;

/**
 * Keeps one PlaybackServiceConnector per context and hands out the binder of an available one.
 */
public class MultiPlaybackServiceConnector extends AbstractPlaybackServiceConnector {

    /**
     * Last-resort result of getBinder, so callers never receive null.
     */
    private PlayerStub emptyStub = new PlayerStub();
    private StackedMap<Integer, PlaybackServiceConnector> connectors = new StackedMap<>();

    @Override
    void connect(Context context, ConnectionListener listener, boolean multiProcess) {
        // Keys are hash codes, so a null context is ignored and two contexts with equal hash codes
        // share one connector.
        Integer key = contextKey(context);
        if (key == null) {
            return;
        }
        PlaybackServiceConnector connector = getConnector(key);
        // Only the first connect for a key registers a connector; later calls reuse it, which
        // keeps each key once in the order stack.
        if (connector == null) {
            connector = new PlaybackServiceConnector();
            connectors.put(key, connector);
        }

        connector.connect(context, listener, multiProcess);
    }

    @Override
    PlaybackService2 getBinder(String funName) {
        PlaybackServiceConnector connector = findAvailableConnector();
        if (connector != null) {
            if (connector.isReady()) {
                return connector.getBinder(funName);
            } else {
                connector.reconnect("MultiPlaybackServiceConnector.getBinder");
            }
        }
        PlaybackService2 backBinder = PlaybackService.getBinder();
        if (backBinder != null) {
            AppLog.logWarn("ServiceConnector", "The " + funName + " method called, But the connector is " +
                    "null，use backup binder");
            WatchDogReporter.reportPlayerService("get_binder", "back", funName);
            return backBinder;
        }
        AppLog.logWarn("ServiceConnector", "The " + funName + " method called, But the connector is " +
                "null，use empty binder");
        WatchDogReporter.reportPlayerService("get_binder", "empty", funName);
        return emptyStub;
    }


    @Override
    boolean isReady() {
        PlaybackServiceConnector connector = findAvailableConnector();
        // False when no connector has been registered.
        return connector != null ? connector.isReady() : false;
    }

    @Override
    public boolean isConnected(Context context) {
        Integer key = contextKey(context);
        if (key == null) {
            return false;
        }
        PlaybackServiceConnector connector = getConnector(key);
        return connector != null ? connector.isReady() : false;
    }

    @Override
    void reconnect(String reason) {
        PlaybackServiceConnector connector = findAvailableConnector();
        if (connector != null) {
            connector.reconnect(reason);
        }
    }

    /**
     * Order of preference is the latest registered connector if ready, then the first ready one in
     * registration order. Otherwise it returns the latest connector even though it is not ready,
     * so callers can ask it to reconnect. It returns null only when none exist.
     */
    private PlaybackServiceConnector findAvailableConnector() {
        //先检查最新绑定的
        PlaybackServiceConnector latestConnector = connectors.getLatest();
        if (latestConnector != null) {
            if (latestConnector.isReady()) {
                return latestConnector;
            }
        }

        //遍历所有，找到可用的
        for (Integer key : connectors.keys()) {
            PlaybackServiceConnector connector = connectors.get(key);
            if (connector != null) {
                if (connector.isReady()) {
                    return connector;
                }
            }
        }
        return latestConnector;
    }

    /**
     * A map paired with a stack of keys in insertion order. Nothing is ever removed, so connectors
     * live as long as this object.
     */
    private class StackedMap<T1, T2> {
        private LinkedHashMap<T1, T2> map = new LinkedHashMap();
        private Stack<T1> order = new Stack<>();

        public void put(T1 key, T2 value) {
            map.put(key, value);
            order.add(key);
        }

        public T2 get(T1 key) {
            if (contains(key)) {
                return map.get(key);
            } else {
                return null;
            }
        }

        public T2 getLatest() {
            if (!order.isEmpty()) {
                T1 latest = order.peek();
                if (latest != null) {
                    return get(latest);
                }
            }
            return null;
        }

        public boolean contains(T1 key) {
            return key != null && map.containsKey(key);
        }

        /**
         * Returns the live stack, not a copy; iterating it walks keys from oldest to newest.
         */
        public Stack<T1> keys() {
            return order;
        }
    }

    private PlaybackServiceConnector getConnector(Integer key) {
        return connectors.get(key);
    }

    private Integer contextKey(Context context) {
        // Boxes the hash code; null signals a missing context to callers.
        return context != null ? context.hashCode() : null;
    }

}
