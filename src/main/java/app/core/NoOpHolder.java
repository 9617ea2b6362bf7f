/*
 * Declares nothing: no fields and no methods beyond those of Object.
 */
package app.core;

public final class NoOpHolder {}
