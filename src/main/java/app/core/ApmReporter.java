package app.core;

/**
 * Where DyApm sends what the Matrix plugins found: frame-rate records (through FpsDataCollector),
 * evil methods and, under the test strategy, every raw issue.
 */
public interface ApmReporter {
    /** One kept frame-rate record and its report JSON (ApmDataConverter.fpsDataToJson). */
    void report(FpsData fpsData, String reportData);

    /** A main-thread message that ran over the threshold, and the raw content. */
    void reportEvilMethod(StackTraceData stackTraceData, String rawContent);

    /** The raw text of an issue reported under the test strategy. */
    void reportTestData(String rawContent);
}
