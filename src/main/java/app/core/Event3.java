package app.core;

/**
 * The base of an APM plugin as its listeners and issues see it: a plugin known by its name, the
 * name of its class.
 */
public abstract class Event3 {
    public String getName() {
        return getClass().getName();
    }
}
