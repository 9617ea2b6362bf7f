/*
 * Supplies a Loader2 value on demand through a single getter.
 */
package app.core;

public interface ValueSupplier4 {
	Loader2 getValue();
}
