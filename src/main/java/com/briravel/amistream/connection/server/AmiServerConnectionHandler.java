/*
 * Base for named message handlers tied to one ServerConnection. Its send goes through
 * ServerConnection.sendMessage, so outgoing handlers see the message before the socket does.
 */
package com.briravel.amistream.connection.server;

import com.briravel.amistream.connection.both.handler.AmiMessageHandler;
import com.briravel.amistream.protocol.messages.AmiMessage;

public abstract class AmiServerConnectionHandler extends AmiMessageHandler {

	protected ServerConnection serverConnection;
	
	protected AmiServerConnectionHandler(String name, ServerConnection serverConnection) {
		super(name);
		this.serverConnection = serverConnection;
	}

	protected void send(AmiMessage amiMessage) {
		serverConnection.sendMessage(amiMessage);
	}
}
