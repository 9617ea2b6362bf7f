package app.core;

/**
 * A read-only view of summary statistics.
 */
public interface StatsSummary {
	
	/** Returns the number of values. */
	long getN();
	
	/** Returns the sum of the values. */
	double getSum();
	
	/** Returns the mean of the values. */
    double getMean();
    
    /** Returns the variance of the values. */
    double getVariance();
	
    /** Returns the maximum of the values. */
	double getMax();
	
	/** Returns the minimum of the values. */
	double getMin();
}
