/*
 * Mapper that ignores its input and returns, on every call, the same FutureResult it was built
 * with.
 */
package app.core;

public final class ConstantSupplier implements BundleMapper {
   public final FutureResult value;

   public ConstantSupplier(FutureResult v) {
      this.value = v;
   }

   @Override
   public final FutureResult apply(Object obj) {
      return value;
   }
}
