/*
 * Invokes a static method reflectively with the loader's arguments and records the outcome as a
 * code: 2 for true, 1 for false, and 3 when the invoked method throws.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

public final class ReflectionRunner extends ReflectiveTask {
   @Override
   protected final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
      boolean result;
      try {
         // The receiver passed to invoke is null, so the target method must be static.
         result = (Boolean)this.method.invoke((Object)null, this.loader.getArguments());
      } catch (InvocationTargetException e) {
         this.recorder.recordResult(3);
         return;
      }

      byte outcome;
      if (true == result) {
         outcome = 2;
      } else {
         outcome = 1;
      }

      this.recorder.recordResult(outcome);
   }

   public ReflectionRunner(com.google.android.gms.internal.ads.u181 owner, String className, String methodName, com.google.android.gms.internal.ads.u104 recorder, int index, int category) {
      super(owner, "WepZYnT/MXyJE28LKN26NT6D3mAA2J2spDFApE1ixrQxTNXRg7wshW7BC/EU90LT", "sjYkfzJTuYKxh1jvZaP9n5dx9JGmzJotOUC/vdvgi4M=", recorder, index, 73);
   }
}
