/*
 * Declares one check that reports whether something is available.
 */
package app.core;

public interface AvailabilityCheck
{
	public boolean isAvailable();
}
