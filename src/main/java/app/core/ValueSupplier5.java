/*
 * Supplies one untyped value on demand; callers must cast the result.
 */
package app.core;

public interface ValueSupplier5
{
    Object getValue();
}
