/*
 * Callbacks for server sessions. ServerConnection calls onConnected and onAmiMessage on it.
 */
package com.briravel.amistream.connection.server;

import com.briravel.amistream.connection.both.ConnectionListener;

public interface ServerConnectionListener extends ConnectionListener<ServerConnection> {

}
