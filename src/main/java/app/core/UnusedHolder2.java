/*
 * Declares an empty public final class with no fields or methods.
 */
package app.core;

public final class UnusedHolder2 {}
