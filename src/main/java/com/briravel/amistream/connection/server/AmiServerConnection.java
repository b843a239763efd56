/*
 * Bridges one accepted client socket to its ServerConnection. It owns the AmiServerSocket and runs
 * a LoginTransaction over it during connect. Each parsed incoming message goes to the login while
 * the ServerConnection is connecting, and to the ServerConnection afterwards. A null socket field
 * is what "not connected" means here. Both an explicit disconnect and a socket termination stop
 * the socket, clear the field and report to the ServerConnection through processDisconnect.
 */
package com.briravel.amistream.connection.server;

import com.briravel.amistream.conf.TransactionConfiguration;
import com.briravel.amistream.connection.both.ami.AmiConnection;
import com.briravel.amistream.connection.client.exceptions.FailedToSendMessageException;
import com.briravel.amistream.connection.server.transaction.LoginTransaction;
import com.briravel.amistream.protocol.messages.AmiMessage;

import java.io.IOException;
import java.net.Socket;

public class AmiServerConnection extends AmiConnection {
	private ServerConnection serverConnection;
	private AmiServerSocket clientAmiSocket;
	private String clientAddress;
	private LoginTransaction loginTransaction;
	
	public AmiServerConnection(String clientAddress, ServerConnection serverConnection) {
		super(serverConnection);
		this.clientAddress = clientAddress;
		this.serverConnection = serverConnection;
		this.clientAmiSocket = null;
	}
	
	public String getClientAddress() {
		return clientAddress;
	}

	public String getClientProcessorId() {
		return this.serverConnection.getId().getValue();
	}
	
	/**
	 * Starts reading the socket and runs the login on it, waiting for it within the transactions'
	 * time bound; a login that does not succeed closes the socket and throws its error message.
	 */
	public void connect(Socket socket) throws IOException {
		this.clientAmiSocket = new AmiServerSocket(this.clientAddress, this.serverConnection, this);
		// The login is built before the socket starts reading, so a message that arrives at once
		// already finds a login transaction in processIncomingAmiMessage.
		this.loginTransaction = new LoginTransaction(this, this.serverConnection);
		this.clientAmiSocket.start(socket);
		this.loginTransaction.start();
		// Blocks the calling thread, which is the server's accept thread, until the login
		// processor meets its condition or the time bound from TransactionConfiguration runs out.
		this.loginTransaction.getProcessor().waitForCondition(true, TransactionConfiguration.MAX_EXECUTION_TIME);
		if(!this.loginTransaction.isSuccessfullyConnected()) {
			this.clientAmiSocket.stop();
			// Clearing the field makes isConnected false, so later sendMessage calls do nothing.
			this.clientAmiSocket = null;
			throw new IOException(this.loginTransaction.getErrMessage());
		}
	}
	
	public void disconnect() throws IOException {
		if(clientAmiSocket != null) {
			clientAmiSocket.stop();
		}
		// The field is cleared and processDisconnect runs even when no socket was set, so calling
		// this twice reports the disconnect twice.
		this.clientAmiSocket = null;
		serverConnection.processDisconnect();
	}

	@Override
	public boolean isConnected() {
		// The field is set at the start of connect, so this is already true while the login is
		// still running.
		return (this.clientAmiSocket != null);
	}

	@Override
	public void sendMessage(AmiMessage amiMessage) {		
		if(!this.isConnected()) {
			// Sending on a connection that is not connected drops the message without an error.
			return;
		}
		
		try {
			clientAmiSocket.sendAmiMessage(amiMessage);
		} catch (Exception e) {
			log.error("Failed to send AMI message", e);
			// Any failure, checked or not, is logged with its cause and rethrown as
			// FailedToSendMessageException.
			throw new FailedToSendMessageException();
		}
	}
	
	@Override
	public void processIncomingAmiMessage(AmiMessage amiMessage) {
		// While the connection is connecting, its messages belong to the login.
		if(this.serverConnection.isConnecting()) {
			this.loginTransaction.getProcessor().processMessage(amiMessage);
			return;
		}
		this.serverConnection.processAmiMessage(amiMessage);
	}

	@Override
	public void processAmiConnectionTerminated() {
		if(clientAmiSocket != null) {
			this.clientAmiSocket.stop();
		}
		this.clientAmiSocket = null;
		this.serverConnection.processDisconnect();

	}
}
