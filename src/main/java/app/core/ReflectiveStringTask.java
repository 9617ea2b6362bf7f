/*
 * Each invokeMethod run passes the recorder whatever string the no-argument static call returns,
 * null included.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

/**
 * Invokes a static method reflectively and records the returned string.
 */
public final class ReflectiveStringTask extends ReflectiveTask {
  public ReflectiveStringTask(
      com.google.android.gms.internal.ads.u181 loader,
      String className,
      String methodName,
      com.google.android.gms.internal.ads.u104 cache,
      int position,
      int anInt) {
    super(loader, "w1mRpvC09hSNbQ10UvFXagm2P4TWR/T2KztJ+buPFQZnRnjxpdFVScAm9trUP6jM",
        "1tXSieficgPhud4YihA+CzunTIb+yA05iyb1BkAzMoc=",
        cache,
        position,
        89);
  }

  @Override
  protected final void invokeMethod()
      throws IllegalAccessException, InvocationTargetException {
    String str =
        (String) method.invoke(null);
    // Locking on the recorder keeps this write from interleaving with other tasks that lock the
    // same recorder, as the boolean task does.
    synchronized (recorder) {
      recorder.ù(str);
    }
  }
}
