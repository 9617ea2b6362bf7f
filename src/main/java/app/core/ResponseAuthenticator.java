/*
 * Given a route and a response, returns the request to send next or null; NONE always returns null
 * and ignores both arguments.
 */
package app.core;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface ResponseAuthenticator {

    @Nullable
    Request authenticate(@Nullable Route route, Response response) throws IOException;

    ResponseAuthenticator NONE =
            new ResponseAuthenticator() {
                @Override
                public Request authenticate(@Nullable Route route, Response response) {
                    return null;
                }
            };
}
