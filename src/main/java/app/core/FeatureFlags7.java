package app.core;

/**
 * Contract of four boolean queries that take no arguments. Implementations decide each value.
 */
public interface FeatureFlags7 {
    boolean isEnabled();

    boolean isOverridden();

    boolean isTestMode();

    boolean isSupported();
}
