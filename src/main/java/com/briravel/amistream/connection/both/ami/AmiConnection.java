/*
 * Abstract wrapper that ties AMI-level operations to one underlying Connection: link state,
 * sending, handling an incoming message and reacting to termination. The Connection is given at
 * construction and is exposed only through a deprecated getter.
 */
package com.briravel.amistream.connection.both.ami;

import com.briravel.amistream.connection.both.Connection;
import com.briravel.amistream.protocol.messages.AmiMessage;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AmiConnection {
	
	protected final Logger log = LoggerFactory.getLogger(AmiConnection.class);
	private Connection connection;

	protected AmiConnection(Connection connection) {
		this.connection = connection;
	}
	
	@Deprecated
	public Connection getConnection() {
		return this.connection;
	}
	
	public abstract boolean isConnected();
	public abstract void sendMessage(AmiMessage message) throws IOException;
	public abstract void processIncomingAmiMessage(AmiMessage message);
	public abstract void processAmiConnectionTerminated();
}
