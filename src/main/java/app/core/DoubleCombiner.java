/*
 * Function type that merges two double values into one.
 */
package app.core;

public interface DoubleCombiner {
    double combine(double left, double right);
}
