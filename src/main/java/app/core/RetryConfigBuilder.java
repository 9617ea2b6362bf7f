/*
 * Fluent builder that holds a maximum retry count, which defaults to 2.
 */
package app.core;

public final class RetryConfigBuilder {
    private int maxRetries = 2;

    public RetryConfigBuilder() {
        super();
    }

    /**
     * Static accessor so same-package code can read the count from a builder.
     */
    static int getMaxRetries(RetryConfigBuilder builder) {
        return builder.maxRetries;
    }

    public final RetryConfigBuilder setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }
}
