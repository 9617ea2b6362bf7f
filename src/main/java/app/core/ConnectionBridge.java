/*
 * Abstract bridge that exposes OkHttp connection internals: header parsing, TLS connection specs,
 * connection pool bookkeeping and failure wrapping. Callers reach a single implementation through
 * the static instance field.
 */
package app.core;

import java.io.IOException;
import java.net.Socket;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.Route;

public abstract class ConnectionBridge {
    /**
     * Holds the implementation that callers use; as a static field it is null until assigned, so
     * calls made before then throw NullPointerException.
     */
    public static ConnectionBridge instance;

    public abstract void addLenient(Headers.Builder builder, String line);

    public abstract void addLenient(Headers.Builder builder, String name, String value);

    public abstract void applyConnectionSpec(ConnectionSpec spec, SSLSocket socket, boolean isFallback);

    public abstract boolean claimConnection(ConnectionPool pool, StreamHandle connection);

    public abstract int code(Response.Builder builder);

    public abstract Socket openSocket(ConnectionPool pool, Address address, CallContext callContext);

    public abstract boolean isSameAddress(Address address, Address other);

    public abstract StreamHandle acquireStream(ConnectionPool pool, Address address, CallContext callContext, Route route);

    public abstract void releaseConnection(ConnectionPool pool, StreamHandle streamHandle);

    public abstract CallRegistry getIdleState(ConnectionPool pool);

    /**
     * Accepts a null cause and may itself return null.
     */
    @Nullable
    public abstract IOException maybeWrapFailure(Call call, @Nullable IOException cause);
}
