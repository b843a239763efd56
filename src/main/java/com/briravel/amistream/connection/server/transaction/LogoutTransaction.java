/*
 * A server transaction type that adds nothing to the ID and connection ServerAmiTransaction
 * already holds.
 */
package com.briravel.amistream.connection.server.transaction;

import com.briravel.amistream.connection.server.ServerConnection;
import com.briravel.commons.data.uid.Id;

public class LogoutTransaction extends ServerAmiTransaction {
	protected LogoutTransaction(Id id, ServerConnection connection) {
		super(id, connection);
	}
}
