/*
 * Singleton mapper that turns a String into an AttestationInfoWriter, passes null through as null,
 * and throws ClassCastException on non-String input.
 */
package app.core;

public final class NullSafeWrapper implements ValueMapper {
    public static final NullSafeWrapper INSTANCE = new NullSafeWrapper();

    private NullSafeWrapper() {
    }

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        if (str == null) {
            return null;
        }
        return new AttestationInfoWriter(str);
    }
}
