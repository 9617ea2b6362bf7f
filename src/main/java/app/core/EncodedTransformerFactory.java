/*
 * Creates transports that share one backend and one result callback, and refuses any payload
 * encoding outside the set supplied at construction.
 */
package app.core;

import java.util.Set;

final class EncodedTransformerFactory implements TransportFactory {
    private final Set<Encoding> supportedEncodings;
    private final TransportBackend backend;
    private final ResultCallback resultCallback;

    EncodedTransformerFactory(Set<Encoding> supportedEncodings,
            TransportBackend backend, ResultCallback resultCallback) {
        this.supportedEncodings = supportedEncodings;
        this.backend = backend;
        this.resultCallback = resultCallback;
    }

    @Override
    public <T> Transport<T> create(String name, Class<T> payloadClass,
            Encoding payloadEncoding, Transformer<T, byte[]> payloadTransformer) {
        // An unsupported encoding fails here with an IllegalArgumentException listing the accepted
        // encodings, before any transport is made.
        if (!this.supportedEncodings.contains(payloadEncoding)) {
            throw new IllegalArgumentException(
                    String.format("%s is not supported byt this factory. Supported encodings are: %s.",
                            payloadEncoding, this.supportedEncodings));
        }
        // Each call builds a new transport; the name, encoding and transformer are given per call.
        return new EncodedTransport<>(this.backend, name, payloadEncoding, payloadTransformer,
                this.resultCallback);
    }
}
