/*
 * Creates a javax.crypto KeyAgreement for an algorithm name, from the given provider or, when
 * provider is null, from the default provider search.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.KeyAgreement;

public final class KeyAgreementFactory implements ProviderFactory {
    @Override
    public final Object create(String str, Provider provider) throws GeneralSecurityException {
        if (provider == null) {
            return KeyAgreement.getInstance(str);
        }
        return KeyAgreement.getInstance(str, provider);
    }
}
