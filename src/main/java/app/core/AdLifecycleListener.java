/*
 * Package-private callback for an event object, a finished signal and a ready signal.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzl;

interface AdLifecycleListener {
    void notifyEvent(zzl event);
    void notifyFinished();
    void notifyReady();
}
