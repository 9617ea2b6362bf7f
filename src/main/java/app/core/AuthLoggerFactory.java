package app.core;

public final class AuthLoggerFactory {
    /**
     * Returns a new TagLogger on every call, with the fixed tag "Auth" and the given varargs.
     */
    public static TagLogger create(String... strArr) {
        return new TagLogger("Auth", strArr);
    }
}
