/*
 * Requests an ad over a bound remote service. The constructor creates a service client on the
 * runtime's looper and passes itself as both connection callbacks. Once connected, it sends the
 * stored request params a single time. Every failure path reports new zzedj(1) to the inherited
 * callback.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzedj;

/**
* Client task that requests an ad from the remote ad request service.
*/
public final class RemoteAdRequestClient extends RemoteSignalsBase {

   public RemoteAdRequestClient(Context context) {
       Looper looper = AppRuntime.looperProvider().getLooper();
       client = new AdRequestServiceClient(context, looper, this, this);
   }

   @Override
   public final void onConnected(Bundle bundle) {
       synchronized (super.lock) {
           // The requested flag is checked and set under the lock, so a repeated onConnected
           // cannot send a second request.
           if (!super.requested) {
               super.requested = true;

               try {
                   client.getService().requestAd(super.requestParams, new ResultStreamHandler(this));
               } catch (RemoteException | IllegalArgumentException e) {
                   super.callback.onFailure(new zzedj(1));
               } catch (Throwable throwable) {
                   AppRuntime.errorReporter().report(throwable, "RemoteAdRequestClientTask.onConnected");
                   super.callback.onFailure(new zzedj(1));
               }
           }
       }
   }

   @Override
   public final void onConnectionFailed(@NonNull ConnectionResult result) {
       AdLog.logInfo("Cannot connect to remote service, fallback to local instance.");
       super.callback.onFailure(new zzedj(1));
   }
}
