package app.core;

import android.content.Context;

import rx.plugins.RxJavaHooks;

/**
 * Sets RxJava's global error hook once per process: errors no subscriber handles are reported as caught
 * instead of ending the process.
 */
public final class ErrorHandlerInstaller {
    private static final ErrorHandlerInstaller instance = new ErrorHandlerInstaller();
    private boolean installed;

    public static ErrorHandlerInstaller getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        RxJavaHooks.setOnError(AppLog::reportCaught);
    }
}
