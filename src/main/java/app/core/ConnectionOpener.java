/*
 * Opens an HttpURLConnection from a ConnectionFactory after passing its connect and read timeouts
 * to ConnectionTracker.begin, and keeps the last opened connection so close can release the
 * tracker and disconnect it. openConnection needs a factory. An instance built with the
 * no-argument constructor has none, so it must go through openConnectionWith, or requireNonNull
 * throws.
 */
package app.core;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Objects;

public final class ConnectionOpener extends BaseConnection {
    @Nullable
    private HttpURLConnection connection;
    private Provider3<Integer> connectTimeoutSupplier;
    private Provider3<Integer> readTimeoutSupplier;
    @Nullable
    private ConnectionFactory connectionFactory;

    ConnectionOpener() {
        this(() -> -1, () -> -1, null);
    }

    /**
     * Calls ConnectionTracker.release even for a null connection, so close before any open still
     * reaches the tracker.
     */
    public static void closeConnection(@Nullable HttpURLConnection httpURLConnection) {
        ConnectionTracker.release();
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }

    public HttpURLConnection openConnection() throws IOException {
        ConnectionTracker.begin(connectTimeoutSupplier.provide(), readTimeoutSupplier.provide());

        ConnectionFactory connectionFactory = this.connectionFactory;
        Objects.requireNonNull(connectionFactory);
        HttpURLConnection HttpURLConnection = (HttpURLConnection) connectionFactory.create();

        connection = HttpURLConnection;
        return connection;
    }

    ConnectionOpener(Provider3<Integer> connectTimeoutSupplier, Provider3<Integer> readTimeoutSupplier, @Nullable ConnectionFactory connectionFactory) {
        this.connectTimeoutSupplier = connectTimeoutSupplier;
        this.readTimeoutSupplier = readTimeoutSupplier;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public void close() {
        closeConnection(connection);
    }

    public HttpURLConnection openConnectionWith(ConnectionFactory connectionFactory, int connectTimeout, int readTimeout) throws IOException {
        // Fixed values replace the suppliers, so later plain openConnection calls on this instance
        // reuse these timeouts and this factory.
        connectTimeoutSupplier = () -> connectTimeout;
        readTimeoutSupplier = () -> readTimeout;

        this.connectionFactory = connectionFactory;
        return openConnection();
    }
}
