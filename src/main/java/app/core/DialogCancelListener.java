/*
 * Handles a dialog being cancelled by closing out the placement with the tracker, reporting a
 * dismiss action when tracking info is present, and finally invoking an optional dismiss callback.
 * Every collaborator is captured at construction, so each instance stays bound to the placement,
 * activity and callbacks it was built with.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;
    public final Listener3 listenerCallback;
    public final String placementId;
    public final DialogTracker presenter;
    public final TrackingInfo trackingInfo;
    public final com.google.android.gms.ads.internal.overlay.ub5 dismissCallback;

    public DialogCancelListener(DialogTracker presenter, String placementId, TrackingInfo trackingInfo, Activity activity, Listener3 listenerCallback, com.google.android.gms.ads.internal.overlay.ub5 dismissCallback) {
        this.presenter = presenter;
        this.placementId = placementId;
        this.trackingInfo = trackingInfo;
        this.activity = activity;
        this.listenerCallback = listenerCallback;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogTracker presenter = this.presenter;
        String placementId = this.placementId;
        TrackingInfo trackingInfo = this.trackingInfo;
        Activity activity = this.activity;
        Listener3 listenerCallback = this.listenerCallback;
        com.google.android.gms.ads.internal.overlay.ub5 dismissCallback = this.dismissCallback;
        // The tracker is told the dialog closed before any reporting, and this happens even when
        // trackingInfo is null.
        presenter.onDialogClosed(placementId);
        if (trackingInfo != null) {
            Map hashMap = new HashMap();
            hashMap.put("dialog_action", "dismiss");
            // The cancel goes through the same dialog_click report, told apart by dialog_action
            // set to dismiss.
            DialogHelper.reportAction(activity, trackingInfo, listenerCallback, presenter, placementId, "dialog_click", hashMap);
        }
        // Runs last; a null callback simply skips this step.
        if (dismissCallback != null) {
            dismissCallback.¢();
        }
    }
}
