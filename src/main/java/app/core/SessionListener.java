package app.core;

final class SessionListener implements Tag2 {
    final AdOptions options;

    /**
     * httpLog is not kept; only the ad options are stored.
     */
    SessionListener(Environment2 httpLog, AdOptions adOptions) {
        this.options = adOptions;
    }
}
