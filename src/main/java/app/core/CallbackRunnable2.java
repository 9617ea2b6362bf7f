/*
 * Runnable that, each time it runs, hands a new zzebh built with 3 to the stored listener's
 * onResult.
 */
package app.core;

import com.google.android.gms.internal.ads.zzebh;

public final class CallbackRunnable2 implements Runnable {

    public CallbackRunnable2(ResultListener6 callback) {
        this.callback = callback;
    }

    public final ResultListener6 callback;

    @Override
    public void run() {
        callback.onResult(new zzebh(3));
    }

}
