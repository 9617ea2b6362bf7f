package app.core;

import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;

import java.io.IOException;

/**
 * Initializes a client request before it is executed.
 */
public interface ClientInitializer {

    /**
     * Initializes the given request before it is executed.
     *
     * @param request the request
     * @throws IOException I/O exception
     */
    public void initialize(AbstractGoogleClientRequest<?> request) throws IOException;
}
