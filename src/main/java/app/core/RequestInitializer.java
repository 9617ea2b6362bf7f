/*
 * Single-method hook that receives a uc0 request to set up and may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface RequestInitializer {

    void initialize(com.google.api.client.http.uc0 request) throws IOException;
}
