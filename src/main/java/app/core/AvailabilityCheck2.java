/*
 * Declares one yes-or-no query, isAvailable, for implementers to answer.
 */
package app.core;

public interface AvailabilityCheck2 {
    boolean isAvailable();
}
