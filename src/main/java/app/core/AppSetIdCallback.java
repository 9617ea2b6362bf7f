/*
 * Turns a received result into an AppSetIdInfo, or null when there is no result, and passes it
 * with the status to TaskCompleter for the stored TaskWrapper.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.appset.uba;

final class AppSetIdCallback extends AppSetCallbackBase {
   final TaskWrapper callback;

   AppSetIdCallback(uba client, TaskWrapper callback) {
      this.callback = callback;
   }

   @Override
   public final void onAppSetIdInfo(Status status, @Nullable zzc result) {
      AppSetIdInfo info;
      // A null result gives a null info, so only the status carries the outcome to the completer.
      if (result != null) {
         info = new AppSetIdInfo(result.é(), result.æ());
      } else {
         info = null;
      }

      TaskCompleter.complete(status, info, this.callback);
   }
}
