/*
 * Logging helpers under the tag Volley that prefix each message with the current thread id and the
 * calling class and method. e writes through Log.e, optionally with a throwable. DEBUG is read
 * once from Log.isLoggable when the class loads.
 */
package app.core;

import android.util.Log;

import java.util.Locale;

public final class VolleyLog {
   public static final String TAG;

   public static final boolean DEBUG = Log.isLoggable("Volley", 2);

   static {
      TAG = "Volley";
      CLASS_NAME = VolleyLog.class.getName();
   }

   // Prefixes the message with the thread id and the first caller outside this class.
   private static String buildLogMessage(String format, Object... args) {
      String message = String.format(Locale.US, format, args);
      StackTraceElement[] trace = (new Throwable()).fillInStackTrace().getStackTrace();
      String caller = "<unknown>";

      // Index 2 skips the frames of this helper and its immediate public caller, and the
      // class-name check then skips any further frames inside VolleyLog. If no frame is outside
      // the class, the caller stays <unknown>.
      for(int i = 2; i < trace.length; ++i) {
         if(!trace[i].getClassName().equals(CLASS_NAME)) {
            String className = trace[i].getClassName();
            // Keeps only the text after the last character code 46, then the text after the last
            // 36, giving a short class name.
            String outerName = className.substring(className.lastIndexOf(46) + 1);
            String simpleName = outerName.substring(outerName.lastIndexOf(36) + 1);
            caller = simpleName + "." + trace[i].getMethodName();
            break;
         }
      }

      // The result has the shape [thread id] Class.method: message.
      return String.format(Locale.US, "[%d] %s: %s", Long.valueOf(Thread.currentThread().getId()), caller, message);
   }

   public static void v(String format, Object... args) {
      buildLogMessage(format, args);
   }

   public static void e(String format, Object... args) {
      Log.e(TAG, buildLogMessage(format, args));
   }

   public static void e(Throwable throwable, String format, Object... args) {
      Log.e(TAG, buildLogMessage(format, args), throwable);
   }

   public static void d(String format, Object... args) {
      if(DEBUG) {
         buildLogMessage(format, args);
      }

   }

   private static final String CLASS_NAME;
}
