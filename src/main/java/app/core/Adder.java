package app.core;

/**
 * Combines two values by plain addition, e.g. 1.5 and 2.0 give 3.5.
 */
public class Adder implements DoubleCombiner {
    @Override
    public double combine(double d, double d2) {
        return d + d2;
    }
}
