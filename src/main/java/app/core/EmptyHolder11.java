/*
 * Final class with no fields or methods; it holds no state and has no behavior.
 */
package app.core;

public final class EmptyHolder11 {
}
