package app.core;

/**
 * Interface whose only member is the DEFAULT constant, taken from DefaultsProviders.DEFAULT.
 */
public interface DefaultsProvider {
    DefaultsProvider DEFAULT = DefaultsProviders.DEFAULT;
}
