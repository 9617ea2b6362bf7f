package app.core;

/**
 * The base of every config read from remote-config JSON (ads configs, restricted-ads limits): the
 * config manager parses it with Gson, then calls normalize.
 */
public abstract class BaseConfig {
    /** Brings parsed values into their allowed ranges and builds derived fields. */
    public abstract void normalize();
}
