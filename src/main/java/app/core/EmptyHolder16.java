/*
 * Declares an empty, non-final class with no members.
 */
package app.core;

public class EmptyHolder16 {}
