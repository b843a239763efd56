/*
 * Callbacks for users of a client connection: when it connects, for each incoming AMI message, for
 * completed transactions, when the server disconnects and when the connection disconnects. Each
 * callback receives the ClientConnection involved.
 */
package com.briravel.amistream.connection.client;

import com.briravel.amistream.connection.both.ConnectionListener;
import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.protocol.messages.AmiMessage;

public interface  ClientConnectionListener extends ConnectionListener<ClientConnection> {
    public void onConnected(ClientConnection connection);

    public void onAmiMessage(AmiMessage amiMessage, ClientConnection connection);

    public void onCompletedTransaction(ClientConnection connection, Transaction transaction);

    public void onServerDisconnect(ClientConnection connection);

    public void onDisconnected(ClientConnection connection);
}
