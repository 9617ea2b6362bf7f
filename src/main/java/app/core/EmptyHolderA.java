/*
 * Final class that declares no fields or methods and so carries no state.
 */
package app.core;

public final class EmptyHolderA {}
