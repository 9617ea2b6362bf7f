/*
 * Abstract base that records a key type Class and leaves turning a ContentSource into a primitive
 * to subclasses.
 */
package app.core;

import java.security.GeneralSecurityException;

public abstract class KeyManager {
    private final Class keyType;

    public KeyManager(Class keyType) {
        this.keyType = keyType;
    }

    public abstract Object getPrimitive(ContentSource contentSource) throws GeneralSecurityException;

    final Class getKeyType() {
        return this.keyType;
    }
}
