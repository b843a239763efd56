/*
 * Enumerates the roles a connection can have; each Connection stores one.
 */
package com.briravel.amistream.conf;

public enum ConnectionType {
	CLIENT,
	SERVER,
	PROXY_TMP_XZ;

}
