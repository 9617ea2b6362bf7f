package app.core;

import android.system.ErrnoException;
import android.system.OsConstants;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
final class ErrnoHelper {

  static boolean isAccessDenied(Throwable th) {
    return checkAccessDenied(th);
  }

  @DoNotInline
  private static boolean checkAccessDenied(@Nullable Throwable th) {
    return th instanceof ErrnoException && ((ErrnoException) th).errno == OsConstants.EACCES;
  }
}
