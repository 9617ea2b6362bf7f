/*
 * Holds one extractor factory passed in at construction.
 */
package app.core;

public final class TaskHolder {
    public final ExtractorFactory extractorFactory;

    public TaskHolder(ExtractorFactory extractorFactory2) {
        this.extractorFactory = extractorFactory2;
    }
}
