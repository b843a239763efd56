/*
 * Lifecycle states of a ServerConnection. The shown code sets IDLE, CONNECTING, CONNECTED and
 * TERMINATED.
 */
package com.briravel.amistream.connection.server;

public enum ServerConnectionState {
	IDLE, CONNECTING, DISCONNECTING, CONNECTED, TERMINATED
}
