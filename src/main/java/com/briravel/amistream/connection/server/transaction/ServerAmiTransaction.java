/*
 * Base for server-side transactions. It keeps the ServerConnection given at construction and
 * routes send through that connection's sendMessage, so each subclass replies over the connection
 * it was built with.
 */
package com.briravel.amistream.connection.server.transaction;

import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.server.ServerConnection;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.commons.data.uid.Id;

public abstract class ServerAmiTransaction extends Transaction {
	protected ServerConnection connection;

	protected ServerAmiTransaction(Id id, ServerConnection connection) {
		super(id);
		this.connection = connection;
	}

	protected void send(AmiMessage amiMessage) {
		connection.sendMessage(amiMessage);
	}
}
