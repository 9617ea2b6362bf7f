/*
 * Clock and handler source backed by Android. Times come from SystemClock, createHandler wraps a
 * new Handler on the given looper in a HandlerAdapter, and init does nothing.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

public class SystemClockSource implements Constants4 {
   protected SystemClockSource() {
      super();
   }

   @Override
   public long elapsedRealtime() {
      return SystemClock.elapsedRealtime();
   }

   @Override
   public long uptimeMillis() {
      return SystemClock.uptimeMillis();
   }

   @Override
   public MessageHandler createHandler(Looper looper, @Nullable Handler.Callback callback) {
      return new HandlerAdapter(new Handler(looper, callback));
   }

   @Override
   public void init() {
   }
}
