/*
 * Single-method source whose provide returns a plain Object, which callers cast to the type they
 * expect.
 */
package app.core;

public interface Provider3<T> {
	Object provide();
}
