/*
 * Declares no fields or methods and has only the implicit default constructor.
 */
package app.core;

public final class NoOpHolder2 {}
