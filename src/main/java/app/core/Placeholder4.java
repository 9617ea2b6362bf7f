/*
 * Supplier22 implementation that declares no members of its own.
 */
package app.core;

final class Placeholder4 implements Supplier22 {
}
