/*
 * Callback interface notified with an ad request and later with its zzcbc response.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcbc;

public interface AdEventListener7 {
    void onRequest(AdRequest2 request);

    void onResponse(zzcbc response);
}
