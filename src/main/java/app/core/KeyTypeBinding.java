/*
 * Extends PrimitiveBinding with a stored key class, and passes the primitive class and key
 * managers up to the superclass.
 */
package app.core;

public abstract class KeyTypeBinding extends PrimitiveBinding {

    private final Class keyType;

    @SafeVarargs
    protected KeyTypeBinding(
            Class primitiveClass, Class keyClass, final KeyManager... keyManagers) {
        super(primitiveClass, keyManagers);
        this.keyType = keyClass;
    }

}
