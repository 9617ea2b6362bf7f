/*
 * Declares a final public class with no members or behavior.
 */
package app.core;

public final class EmptyHolder14 {
}
