package app.core;

import android.os.Build;

public final class PendingIntentFlags {

   public static final int IMMUTABLE_FLAG;

   static {
       int flag;
       if (Build.VERSION.SDK_INT >= 23) {
           // 67108864 on API 23 and up. Below that it is 0, so OR-ing it in changes nothing.
           flag = 67108864;
       } else {
           flag = 0;
       }

       IMMUTABLE_FLAG = flag;
   }
}
