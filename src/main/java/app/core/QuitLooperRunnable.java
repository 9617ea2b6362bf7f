package app.core;

import android.os.Looper;

/**
 * Quits the Looper of the thread that runs it. That thread must have a Looper.
 */
final class QuitLooperRunnable implements Runnable {
    QuitLooperRunnable(LooperHost host) {
    }

    @Override
    public final void run() {
        Looper.myLooper().quit();
    }
}
