package app.core;

import com.google.api.client.util.Beta;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Static helpers that build JSSE trust factories, key factories and TLS contexts. Every getter
 * returns a fresh, uninitialized object from the installed providers.
 */
public final class SslContexts {

    /**
     * Creates an unconfigured {@link TrustManagerFactory} for the PKIX algorithm.
     * @return The un-initialized {@link TrustManagerFactory}.
     * @throws NoSuchAlgorithmException
     */
    public static TrustManagerFactory getPkixTrustManagerFactory() throws NoSuchAlgorithmException {
        // "PKIX" is the standard certificate-path algorithm name. This throws
        // NoSuchAlgorithmException when no installed provider supplies it.
        return TrustManagerFactory.getInstance("PKIX");
    }

    /**
     *
     * @return The un-initialized {@link KeyManagerFactory} for the default algorithm.
     * @throws NoSuchAlgorithmException
     */
    public static KeyManagerFactory getDefaultKeyManagerFactory() throws NoSuchAlgorithmException {
        // Uses whatever algorithm the platform reports as its default, so the result can differ
        // between runtimes.
        return KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    }

    /**
     * Creates an unconfigured {@link SSLContext}.
     * @return The un-initialized {@link SSLContext} object.
     */
    public static SSLContext getTlsSslContext() throws NoSuchAlgorithmException {
        // The context is unusable until init is called, for example through initSslContext below.
        return SSLContext.getInstance("TLS");
    }

    /**
     * Creates an initialized {@link SSLContext} to only trust the specified {@link KeyStore trustStore}.
     * @param context The un-initialized {@link SSLContext} object.
     *                <strong>Note: The context is mutated and returned as the return value.</strong>
     * @param trustStore The holder of the trusted SSL certificates for this connection.
     * @param trustFactory A new instance of the {@link TrustManagerFactory}.
     * @return The <code>context</code> mutated.
     * @throws GeneralSecurityException If the factory or the context cannot be initialized.
     */
    public static SSLContext initSslContext(SSLContext context,
                                        KeyStore trustStore,
                                        TrustManagerFactory trustFactory) throws GeneralSecurityException {
        // A null trustStore makes the factory fall back to the platform's default trusted
        // certificates.
        trustFactory.init(trustStore);
        // Null key managers mean no client certificate is offered. A null SecureRandom selects the
        // default randomness source.
        context.init(null, trustFactory.getTrustManagers(), null);
        return context;
    }

    /**
     * Creates an initialized {@link SSLContext} backed by a custom {@link KeyStore trustStore} and {@link KeyStore keyStore} (for client certificates).
     * @param context The un-initialized {@link SSLContext} object.
     *                <strong>Note: The context is mutated and returned as the return value.</strong>
     * @param trustStore The holder of the trusted SSL certificates for this connection.
     * @param trustFactory A new instance of the {@link TrustManagerFactory}.
     * @param keyStore The holder of the client certificate and private key.
     * @param keyStorePassword The password associated with the {@link KeyStore keyStore}.
     * @param keyFactory A new instance of the {@link KeyManagerFactory}.
     * @return The <code>context</code> mutated.
     * @throws GeneralSecurityException If a factory or the context cannot be initialized.
     */
    @Beta
    public static SSLContext initSslContext(SSLContext context,
                                               KeyStore trustStore,
                                               TrustManagerFactory trustFactory,
                                               KeyStore keyStore,
                                               String keyStorePassword,
                                               KeyManagerFactory keyFactory) throws GeneralSecurityException {
        // Both factories must be initialized before their managers are read, or the getters throw
        // IllegalStateException.
        trustFactory.init(trustStore);
        // A null password throws NullPointerException here. The password must also unlock the
        // private key entries, or init fails.
        keyFactory.init(keyStore, keyStorePassword.toCharArray());
        context.init(keyFactory.getKeyManagers(), trustFactory.getTrustManagers(), null);
        return context;
    }
}
