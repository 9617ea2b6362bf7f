/*
 * Empty final class with no members and no behavior.
 */
package app.core;

public final class Placeholder2 {}
