/*
 * Supplier whose shared instance comes from ServiceHolder2 and whose get builds a new ObjectImpl
 * on every call.
 */
package app.core;

public final class ObjectFactory2 implements Supplier2 {
  public static ObjectFactory2 getInstance() {
    return ServiceHolder2.instance();
  }

  @Override
  public final Object get() {
    return new ObjectImpl();
  }
}
