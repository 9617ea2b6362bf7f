/*
 * Supplier whose get returns a new ConfigValue built from the fixed values 1001, 1002 and 1003 on
 * every call.
 */
package app.core;

public final class FactoryProvider implements Supplier2 {
    public static FactoryProvider getInstance() {
        return FactoryHolder.create();
    }

    @Override
    public final Object get() {
        return new ConfigValue(1001, 1002, 1003);
    }
}
