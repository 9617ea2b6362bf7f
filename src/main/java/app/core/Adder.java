/*
 * Combines two doubles by returning their sum.
 */
package app.core;

public class Adder implements DoubleCombiner {
    @Override
    public double combine(double left, double right) {
        return left + right;
    }
}
