/*
 * Interface for one exchange: send or fetch a request, open a response body, update cache, set a
 * listener, finish.
 */
package app.core;

import java.io.IOException;

import okhttp3.uc9;

public interface HttpExchange {
    uc9 fetch(okhttp3.uc8 request) throws IOException;

    void finish();

    BodyHandle openBody(uc9 response) throws IOException;

    void send(okhttp3.uc8 request) throws IOException;

    void setListener(ExchangeListener listener);

    void updateCache(uc9 response, uc9 otherResponse);
}
