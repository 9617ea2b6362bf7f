package app.core;

public class MultiplyOperator implements DoubleCombiner {

    /**
     * Combine two values.
     *
     * @param a first value
     * @param b second value
     * @return {@code a*b}
     */
    @Override
    public double combine(double a, double b) {
        // Plain IEEE multiplication, so combine(2.5, 4) gives 10.0 and NaN inputs give NaN.
        return a * b;
    }

}
