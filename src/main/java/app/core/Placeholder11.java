/*
 * A final class with no fields and no methods.
 */
package app.core;

public final class Placeholder11 {
}
