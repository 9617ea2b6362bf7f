/*
 * Reports three boolean states of a flag: active, enabled and default.
 */
package app.core;

public interface FlagSource {
    boolean isActive();

    boolean isEnabled();

    boolean isDefault();
}
