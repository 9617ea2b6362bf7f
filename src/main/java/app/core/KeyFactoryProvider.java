/*
 * Creates a java.security KeyFactory for the named algorithm. It uses the given provider when one
 * is passed and the default provider lookup when provider is null.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Provider;

public final class KeyFactoryProvider implements KeyFactorySource {

    @Override
    public final Object create(String name,
                               Provider provider) throws GeneralSecurityException {
        return provider == null ? KeyFactory.getInstance(name)
                : KeyFactory.getInstance(name, provider);
    }
}
