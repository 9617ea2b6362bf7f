// Part of the Tencent Matrix stand-in (matrix is not served; it records locally): times each message of
// the main looper through the looper's message log and tells the watchers how long it took, with the
// main thread's stack as a watch thread caught it once the message ran past the smallest threshold.
package com.tencent.matrix.trace;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

final class LooperMonitor {
    interface Watcher {
        long thresholdMs();

        /** stack is null when the message ended before the smallest threshold. */
        void onMessageDone(long costMs, String stack);
    }

    private static final CopyOnWriteArrayList<Watcher> watchers = new CopyOnWriteArrayList<>();
    private static Handler watchHandler;
    private static long startMs = -1;
    private static volatile String stack;
    private static final Runnable catchStack = () -> stack = mainStack();

    private LooperMonitor() {
    }

    static synchronized void watch(Watcher watcher) {
        watchers.addIfAbsent(watcher);
        if (watchHandler == null) {
            HandlerThread thread = new HandlerThread("matrix-looper-watch");
            thread.start();
            watchHandler = new Handler(thread.getLooper());
            // The looper logs ">>>>> Dispatching" before and "<<<<< Finished" after each message.
            Looper.getMainLooper().setMessageLogging(line -> {
                if (line.startsWith(">")) {
                    startMs = SystemClock.uptimeMillis();
                    stack = null;
                    long first = Long.MAX_VALUE;
                    for (Watcher w : watchers) {
                        first = Math.min(first, w.thresholdMs());
                    }
                    watchHandler.postDelayed(catchStack, first);
                } else if (line.startsWith("<") && startMs >= 0) {
                    watchHandler.removeCallbacks(catchStack);
                    long cost = SystemClock.uptimeMillis() - startMs;
                    for (Watcher w : watchers) {
                        w.onMessageDone(cost, stack);
                    }
                    startMs = -1;
                }
            });
        }
    }

    private static String mainStack() {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement e : Looper.getMainLooper().getThread().getStackTrace()) {
            sb.append(e).append('\n');
        }
        return sb.toString();
    }
}
