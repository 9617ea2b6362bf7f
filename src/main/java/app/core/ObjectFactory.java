package app.core;

/** Factory that creates a new ObjectCache on each call. */
public final class ObjectFactory implements Supplier2 {

  @Override
  public final Object get() {
    // Never reused, so callers never share an ObjectCache through this supplier.
    return new ObjectCache();
  }
}
