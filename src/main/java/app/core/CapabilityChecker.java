/*
 * Declares seven boolean state queries, which implementations answer each on its own.
 */
package app.core;

public interface CapabilityChecker {

    boolean isEnabled();

    boolean isOpen();

    boolean isActive();

    boolean isPaused();

    boolean isReady();

    boolean isClosed();

    boolean isValid();
}
