/*
 * FrameSink that returns the value given at construction from every get and ignores update calls.
 */
package app.core;

public class WrappedValue<T extends FieldElement<T>> implements FrameSink<T> {
   private final T value;

   public WrappedValue(T value) {
      this.value = value;
   }

   @Override
   public T get() {
      return this.value;
   }

   @Override
   public void update(int a, int b, int c, int d, int e, int f) {
   }
}
