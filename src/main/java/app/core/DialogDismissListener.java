/*
 * Handles a dialog button click in three steps. It notifies a DialogListener with the ad URL, then
 * reports a dialog_click event with dialog_action set to dismiss when a logger exists, then
 * invokes the overlay callback when one exists. All inputs arrive through the constructor and are
 * only read.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final DialogListener listener;
    public final String adUrl;
    public final AdEventLogger eventLogger;
    public final Activity activity;
    public final Listener3 trackingInfo;
    public final com.google.android.gms.ads.internal.overlay.ub5 overlayCallback;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        DialogListener dialogListener = this.listener;
        String str = this.adUrl;
        AdEventLogger logger = this.eventLogger;
        Activity activity = this.activity;
        Listener3 listener3 = this.trackingInfo;
        com.google.android.gms.ads.internal.overlay.ub5 callback = this.overlayCallback;
        // The listener is told first, before any report or callback, and it has no null check, so
        // it must be set.
        dialogListener.onAction(str);
        if (logger != null) {
            Map hashMap = new HashMap();
            hashMap.put("dialog_action", "dismiss");
            DialogEventReporter.report(activity, logger, listener3, dialogListener, str, "dialog_click", hashMap);
        }
        // The logger and the callback are independent: a null logger skips only the report, and a
        // null callback skips only this last step.
        if (callback != null) {
            callback.¢();
        }
    }

    public DialogDismissListener(DialogListener listener, String adUrl, AdEventLogger eventLogger, Activity activity, Listener3 trackingInfo, com.google.android.gms.ads.internal.overlay.ub5 overlayCallback) {
        this.listener = listener;
        this.adUrl = adUrl;
        this.eventLogger = eventLogger;
        this.activity = activity;
        this.trackingInfo = trackingInfo;
        this.overlayCallback = overlayCallback;
    }
}
