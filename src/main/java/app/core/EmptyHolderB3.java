/*
 * Final class with no fields or methods beyond the default constructor.
 */
package app.core;

public final class EmptyHolderB3 {
}
