/*
 * Callback interface that receives one zze ad event object per onAdEvent call.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventListener3 {
    void onAdEvent(zze event);
}
