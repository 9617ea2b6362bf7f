/*
 * getInstance returns ConfigProviderSingleton's instance, and each get call builds a new
 * ConfigValue(13, 14, 1004).
 */
package app.core;

public final class ConfigProvider7 implements Supplier2 {
    public static ConfigProvider7 getInstance() {
        return ConfigProviderSingleton.instance();
    }

    @Override
    public final Object get() {
        return new ConfigValue(13, 14, 1004);
    }
}
