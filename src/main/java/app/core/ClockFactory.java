/*
 * Supplies time readings and handler-backed message queues; INSTANCE is a shared
 * DefaultClockFactory.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public interface ClockFactory {
    MessageQueue2 createHandler(Looper looper, @Nullable Handler.Callback callback);

    long getTime();

    ClockFactory INSTANCE = new DefaultClockFactory();
}
