package app.core;

import java.io.IOException;

import okhttp3.Interceptor;

/**
 * Fails a request at once while there is no connection, instead of letting it wait for a timeout.
 */
public class ConnectionStateInterceptor implements Interceptor {
    private final ConnectionState connectionState;

    public ConnectionStateInterceptor(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    @Override
    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        if (!this.connectionState.isConnected()) {
            throw new IOException("no network connection (" + this.connectionState.getConnectionName() + ")");
        }
        return chain.proceed(chain.request());
    }
}
