/*
 * Final class with no members, carrying neither state nor behavior.
 */
package app.core;

public final class EmptyHolder21 {
}
