package app.core;

/** The null check the generated providers apply to what a module returns. */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
