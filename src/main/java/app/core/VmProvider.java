package app.core;

/** Creates a new {@link ProvidedObject} on each call. */
public final class VmProvider implements Supplier2 {
  @Override
  public Object get() {
    // Nothing is cached, so each get() returns a new instance.
    return new ProvidedObject();
  }

  public static VmProvider create() {
    return VmProviderHolder.instance();
  }
}
