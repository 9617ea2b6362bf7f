/*
 * Runs a reflective static call, passing the loader's £() result, and records the boolean outcome
 * in the recorder as a code.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

/**
 * A class that loads boolean values reflectively.
 */
public final class ReflectiveBooleanTask extends ReflectiveTask {

  public ReflectiveBooleanTask(
      com.google.android.gms.internal.ads.u181 loader,
      String className,
      String methodName,
      com.google.android.gms.internal.ads.u104 recorder,
      int position,
      int anInt) {
    super(
        loader,
        "6CWPidOWJZFxRWI8V7yi3OiMbOhIWZX/jTayTGRwqCM0W8dtKHQOPe60TuQicfhG",
        "gYPijpNio6OwLgbzbH6IuWSNtvp7bCV5UMbKZJCVNdg=",
        recorder, position, 48);
  }

  @Override
  protected final void invokeMethod()
      throws IllegalAccessException, InvocationTargetException {
    // The recorder gets 3 before the call, then 2 for true or 1 for false; a null return fails
    // while unboxing, before either of these.
    this.recorder.ï(3);
    boolean z = (Boolean) this.method.invoke(
        null, this.loader.£());
    synchronized (recorder) {
      if (z) {
        this.recorder.ï(2);
      } else {
        this.recorder.ï(1);
      }
    }
  }
}
