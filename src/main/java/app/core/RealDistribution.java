/*
 * Contract for a continuous real-valued distribution: cumulative probability, a deprecated
 * interval form, density, mean and inverse cumulative probability, with Commons Math exceptions
 * for bad arguments.
 */
package app.core;

import org.apache.commons.math3.exception.NumberIsTooLargeException;
import org.apache.commons.math3.exception.OutOfRangeException;

public interface RealDistribution
{
    double cumulativeProbability(double p0);
    
    @Deprecated
    double cumulativeProbability(double p0, double p1) throws NumberIsTooLargeException;
    
    double density(double p0);
    
    double getNumericalMean();
    
    double inverseCumulativeProbability(double p0) throws OutOfRangeException;
}
