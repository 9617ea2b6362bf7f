/*
 * Declares an empty interface that imposes no methods on implementers.
 */
package app.core;

public interface Placeholder9 { }
