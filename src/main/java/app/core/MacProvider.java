/*
 * Creates a Mac for the algorithm from the given security Provider, or through the default
 * provider lookup when it is null.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Mac;

public final class MacProvider implements MacFactory {
    @Override
    public final Object create(String algorithm, Provider provider) throws GeneralSecurityException {
        return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
    }
}
