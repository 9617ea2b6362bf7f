/*
 * Holds a single enabled flag behind an eagerly created, process-wide singleton.
 */
package app.core;

public class AppFlags {
    private static final AppFlags instance = new AppFlags();

    private boolean enabled;

    public static AppFlags getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
