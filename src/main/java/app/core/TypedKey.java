/*
 * Pairs a KeyDescriptor with a Class. create builds the TypedKeyImpl subtype, passing the factory
 * and a null fourth argument.
 */
package app.core;

public class TypedKey {
    private final KeyDescriptor key;
    private final Class type;

    TypedKey(
            KeyDescriptor key,
            Class type,
            KeyParams typeToken) {
        this.key = key;
        this.type = type;
    }

    public static TypedKey create(KeyFactory keyFactory, KeyDescriptor key, Class type) {
        return new TypedKeyImpl(key, type, keyFactory, null);
    }

    public final KeyDescriptor getKey() {
        return key;
    }

    public final Class getType() {
        return type;
    }
}
