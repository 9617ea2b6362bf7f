/*
 * Static logging helpers that run every call under one lock; only error writes to the Android log,
 * while debug, info and warn return without output. The Throwable variants first fold the
 * exception into the message, replacing the stack trace with a short note when any cause in the
 * chain is an unknown-host failure.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import java.net.UnknownHostException;

import org.checkerframework.dataflow.qual.Pure;

public final class Logger3
{
  private static final Object lock = new Object();
  @GuardedBy("lock")
  private static final Level2 level = Level2.DEFAULT;
  
  @Pure
  public static void debug(@Size(max=23L) String tag, String message)
  {
    synchronized (lock)
    {
      // Not logged.
      return;
    }
  }
  
  @Pure
  public static void error(@Size(max=23L) String tag, String message)
  {
    synchronized (lock)
    {
      // Messages are written only at error level.
      Log.e(tag, message);
    }
  }
  
  @Pure
  public static void info(@Size(max=23L) String tag, String message)
  {
    synchronized (lock)
    {
      // Not logged.
      return;
    }
  }
  
  @Pure
  public static void warn(@Size(max=23L) String tag, String message)
  {
    synchronized (lock)
    {
      // Not logged.
      return;
    }
  }
  
  /**
   * Builds the text to append: a short note if any cause in the chain is an UnknownHostException,
   * otherwise the trimmed stack trace with each tab turned into four spaces.
   */
  @Pure
  private static String formatMessage(String message, @Nullable Throwable thrown)
  {
    String details;
    synchronized (lock)
    {
      details = null;
      if (thrown != null)
      {
        // A missing network is reported briefly instead of with a stack trace.
        for (Throwable cause = thrown; cause != null; cause = cause.getCause())
        {
          if (cause instanceof UnknownHostException)
          {
            details = "UnknownHostException (no network)";
            break;
          }
        }
        if (details == null)
        {
          details = Log.getStackTraceString(thrown).trim().replace("\t", "    ");
        }
      }
    }
    // Null or empty details leave the message unchanged.
    if (TextUtils.isEmpty(details)) {
      return message;
    }
    // Indents every detail line by two spaces, so message "load failed" with details "a\nb"
    // becomes "load failed\n  a\n  b\n".
    return message + "\n  " + details.replace("\n", "\n  ") + '\n';
  }
  
  @Pure
  public static void errorWithThrowable(@Size(max=23L) String tag, String message, @Nullable Throwable th)
  {
    error(tag, formatMessage(message, th));
  }
  
  @Pure
  public static void warnWithThrowable(@Size(max=23L) String tag, String message, @Nullable Throwable th)
  {
    // warn writes nothing, so this call produces no visible output.
    warn(tag, formatMessage(message, th));
  }
}
