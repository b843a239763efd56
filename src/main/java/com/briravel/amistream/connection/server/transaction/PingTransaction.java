/*
 * A server transaction type that only passes an ID and connection to ServerAmiTransaction and adds
 * no behaviour.
 */
package com.briravel.amistream.connection.server.transaction;

import com.briravel.amistream.connection.server.ServerConnection;
import com.briravel.commons.data.uid.Id;

public class PingTransaction extends ServerAmiTransaction {
	protected PingTransaction(Id id, ServerConnection connection) {
		super(id, connection);
	}
}
