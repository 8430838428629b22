/*
 * Wraps another SSLSocketFactory so that each socket it creates has TLSv1.2 and TLSv1.1 enabled.
 * Every createSocket overload forwards its arguments to the delegate and passes the result through
 * enableTls12, while cipher suite queries go straight to the delegate. HttpClient2 installs it as
 * OkHttp's SSL socket factory.
 */
package com.galdarix.library.http;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 用来支持TLS1.1+
 *
 */
public class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * The socket's enabled list is replaced by exactly these two versions. If the platform rejects
     * either one, setEnabledProtocols throws, and the catch below leaves the socket as it was.
     */
    private static final String[] TLS_VERSIONS = {"TLSv1.2", "TLSv1.1"};

    final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket sock, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; the protocol list is set before the caller
        // starts any handshake.
        Socket socket = delegate.createSocket(sock, host, port, autoClose);
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port);
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(String host, int port,
                               InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        return enableTls12(socket);
    }

    private Socket enableTls12(Socket socket) {
        try {
            // Sockets that are not SSLSocket instances pass through untouched.
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(TLS_VERSIONS);
            }
        } catch (Exception e) {
	    // The failure is only logged; the socket is still returned and keeps the delegate's
	    // default protocols.
	    Log.i("Tls12SocketFactory", "try support TLSv1.2 fail!!");
            e.printStackTrace();
        }
        return socket;
    }
}
