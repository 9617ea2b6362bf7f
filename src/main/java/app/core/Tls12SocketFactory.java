/*
 * Delegates every socket creation to the wrapped factory and passes the result through enableTls12
 * before returning it; cipher suite queries go straight to the delegate unchanged.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a socket factory and restricts every created SSL socket to TLS 1.2.
 */
public class Tls12SocketFactory extends SSLSocketFactory {
    private static final String[] TLS_PROTOCOLS = {"TLSv1.2"};
    final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory factory) {
        this.delegate = factory;
    }

    private Socket enableTls12(Socket socket) {
        // Sockets that aren't SSLSocket instances come back untouched. For SSL sockets,
        // setEnabledProtocols throws IllegalArgumentException if the delegate's sockets don't
        // support TLSv1.2.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers over the existing socket s; autoClose decides whether closing the layered socket
        // also closes s.
        return enableTls12(this.delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites are not narrowed, so the reported lists are the delegate's own even though
        // protocols are limited.
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTls12(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableTls12(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(this.delegate.createSocket(address, port, localAddress, localPort));
    }
}
