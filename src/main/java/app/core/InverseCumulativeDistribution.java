/*
 * Declares one method that maps a probability p to an int and may throw OutOfRangeException.
 */
package app.core;

import org.apache.commons.math3.exception.OutOfRangeException;

public interface InverseCumulativeDistribution
{
    int inverseCumulativeProbability(double p) throws OutOfRangeException;
}
