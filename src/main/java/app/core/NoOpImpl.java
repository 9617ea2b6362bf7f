/*
 * Implements Listener with no members of its own, so it adds no behavior.
 */
package app.core;

public final class NoOpImpl implements Listener
{
}
