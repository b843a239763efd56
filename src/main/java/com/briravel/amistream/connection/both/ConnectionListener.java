/*
 * Callback contract, typed to a Connection subclass, for three events: connection established,
 * each AMI message, and a finished transaction.
 */
package com.briravel.amistream.connection.both;

import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.protocol.messages.AmiMessage;

public interface ConnectionListener<T extends Connection> {
	public void onConnected(T connection);
	public void onAmiMessage(AmiMessage message, T connection);
	public void onCompletedTransaction(T connection, Transaction transaction);

}
