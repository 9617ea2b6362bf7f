/*
 * Mutable holder pairing a Format with a SampleOutput; both package-private fields start null.
 */
package app.core;

final class SampleHolder {
    Format format;
    SampleOutput output;
}
