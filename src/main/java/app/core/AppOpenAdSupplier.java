/*
 * Supplies the constant key "app_open_ad"; create() returns the instance held by SingletonHolder9.
 */
package app.core;

public final class AppOpenAdSupplier implements Supplier2 {
    @Override
    public final Object get() {
        return "app_open_ad";
    }

    public static AppOpenAdSupplier create() {
        return SingletonHolder9.getInstance();
    }
}
