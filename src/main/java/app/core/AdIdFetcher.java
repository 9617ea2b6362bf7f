/*
 * Looks up advertising-ID info and reports the result to a callback. On success the result goes to
 * onSuccess. An IO, state or Play-services failure goes to onError and is then logged.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

final class AdIdFetcher implements Runnable {
    final Context context;
    final AdCallback callback;

    @Override
    public final void run() {
        try {
            AdIdProvider.Info infos = AdIdProvider.getAdvertisingIdInfo(context);
            callback.onSuccess(infos);
        } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // The callback hears of the failure before it is logged, and any other exception type
            // is not caught here and leaves run.
            callback.onError(e);
            AdLog.logErrorWithException("Exception while getting advertising Id info", e);
        }
    }

    AdIdFetcher(AdContextHolder holder, Context context, AdCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
