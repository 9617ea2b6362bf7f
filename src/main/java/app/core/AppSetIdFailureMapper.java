package app.core;

/**
 * Logs a failure and falls back to an empty AppSetIdInfoSignal.
 */
public final class AppSetIdFailureMapper implements Transformer3 {
    public final AdRequestLoader loader;

    public AppSetIdFailureMapper(AdRequestLoader adRequestLoader) {
        this.loader = adRequestLoader;
    }

    @Override
    public final Object apply(Object o) {
        // The input must be an Exception, or the cast throws.
        this.loader.errorReporter.logError(
                (Exception) o,
                "AppSetIdInfoSignal");
        // Fallback signal after any failure: a null id with -1.
        return new AppSetIdInfoSignal(null, -1);
    }
}
