/*
 * Receives a message code and a payload; handling may throw zzasi.
 */
package app.core;

import com.google.android.gms.internal.ads.zzasi;

public interface MessageHandler2 {
   void onMessage(int what, Object payload) throws zzasi;
}
