/*
 * Holds a single ConfigProvider8, created when the class is initialized.
 */
package app.core;

final class SingletonHolder12 {
  private static final ConfigProvider8 instance = new ConfigProvider8();

  static ConfigProvider8 getInstance() {
    return instance;
  }
}
