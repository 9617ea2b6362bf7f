/*
 * Task that, when executed, reports failure to its AdCallback with a zzbtz whose message says the
 * Javascript engine could not be obtained.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbtz;

public final class JsEngineCallback implements Task2 {
    public final AdCallback callback;

    public JsEngineCallback(AdCallback adCallback) {
        callback = adCallback;
    }

    @Override
    public final void execute() {
        this.callback.onFailure(new zzbtz("Cannot get Javascript Engine"));
    }
}
