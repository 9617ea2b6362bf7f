/*
 * Holds one SchedulerSupplier created when the class initializes; every call returns that same
 * instance.
 */
package app.core;

final class PrimaryInstanceHolder {
    private static final SchedulerSupplier INSTANCE = new SchedulerSupplier();

    static SchedulerSupplier getInstance() {
        return INSTANCE;
    }
}
