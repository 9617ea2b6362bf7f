/*
 * Tells whether a Throwable is an ErrnoException carrying EACCES, the permission denied errno;
 * null or any other throwable gives false. Needs API 21, where android.system.ErrnoException
 * exists.
 */
package app.core;

import android.system.ErrnoException;
import android.system.OsConstants;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
final class ErrnoHelper {

  static boolean isAccessDenied(Throwable throwable) {
    return checkAccessDenied(throwable);
  }

  @DoNotInline
  private static boolean checkAccessDenied(@Nullable Throwable throwable) {
    return throwable instanceof ErrnoException && ((ErrnoException) throwable).errno == OsConstants.EACCES;
  }
}
