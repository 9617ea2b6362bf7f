/*
 * Generic marker interface parameterized by a source type F and a target type T; it declares no
 * methods.
 */
package app.core;

public interface Converter<F, T>
{
}
