/*
 * Captures the retry count from a RetryConfigBuilder once, at construction.
 */
package app.core;

public final class SequenceHolder {
    public final int retryCount;

    SequenceHolder(RetryConfigBuilder builder, SequenceTag sequenceTag) {
        this.retryCount = RetryConfigBuilder.getRetryCount(builder);
    }
}
