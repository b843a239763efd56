/*
 * Lifecycle states of a client connection. isConnected treats IDLE as connected, isDisconnected
 * treats INITIAL as disconnected, and CONNECTING is neither.
 */
package com.briravel.amistream.connection.client;

public enum ClientConectionState {
    INITIAL,
    CONNECTING,
    CONNECTED,
    IDLE,
    DISCONNECTED,
    ;

    public boolean isConnected() {
        return (this == CONNECTED || this == IDLE);
    }

    public boolean isDisconnected() {
        return (this == INITIAL || this == DISCONNECTED);
    }
}
