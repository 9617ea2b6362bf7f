/*
 * Stateless singleton BundleMapper. createTask casts its body to String, wraps it in a
 * StringPayload and passes that to u411.Á.
 */
package app.core;

public final class StringTaskFactory implements BundleMapper {
    public static final StringTaskFactory INSTANCE = new StringTaskFactory();

    private StringTaskFactory() {
    }

    @Override
    public final FutureResult createTask(Object body) {
        String value = (String) body;
        return com.google.android.gms.internal.ads.u411.Á(new StringPayload(value));
    }
}
