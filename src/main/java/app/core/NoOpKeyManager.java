/*
 * Subclass of DefaultEntryPoint that adds no members of its own.
 */
package app.core;

public final class NoOpKeyManager extends DefaultEntryPoint {
}
