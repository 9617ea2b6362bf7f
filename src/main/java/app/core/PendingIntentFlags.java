package app.core;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentFlags {

   public static final int IMMUTABLE_FLAG;

   static {
       int flag;
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           // Below API 23 the flag is 0, so OR-ing it in changes nothing.
           flag = PendingIntent.FLAG_IMMUTABLE;
       } else {
           flag = 0;
       }

       IMMUTABLE_FLAG = flag;
   }
}
