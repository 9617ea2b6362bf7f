/*
 * Factory whose create returns a shared instance and whose get builds a new u57 each call.
 */
package app.core;

public final class ConfigProvider8 implements Supplier2 {
  public static ConfigProvider8 create() {
    return SingletonHolder12.getInstance();
  }

  @Override
  public final Object get() {
    return new u57();
  }
}
