/*
 * Combines two doubles by division. A zero divisor gives infinity or NaN rather than an exception.
 */
package app.core;

public class DivisionOperator implements DoubleCombiner {
    @Override
    public double combine(double a, double b) {
        return a / b;
    }
}
