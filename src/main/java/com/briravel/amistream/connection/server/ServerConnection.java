/*
 * Holds the state and message routing of one server-side client session. The accept thread calls
 * connect, which moves the state from IDLE through CONNECTING to CONNECTED or TERMINATED while
 * AmiServerConnection runs the login. Incoming messages pass the processor's incoming handlers
 * first. A Logoff action is then answered with Goodbye and ends the session, and anything else
 * goes to the manager's listener. Outgoing messages pass the outgoing handlers before reaching the
 * socket. processDisconnect ends the session and unregisters it from the manager.
 */
package com.briravel.amistream.connection.server;

import com.briravel.amistream.conf.ConnectionType;
import com.briravel.amistream.connection.both.Connection;
import com.briravel.amistream.connection.both.ConnectionId;
import com.briravel.amistream.protocol.conf.AmiActionType;
import com.briravel.amistream.protocol.conf.AmiResponseType;
import com.briravel.amistream.protocol.factories.ResponseFactory;
import com.briravel.amistream.protocol.messages.AmiMessage;

import java.io.IOException;
import java.net.Socket;

public class ServerConnection extends Connection {
	private static final String AMI_VERSION = "1.2";

	/**
	 * Volatile, so threads other than the accept thread that writes it see the latest state.
	 */
	private volatile ServerConnectionState state;

	// Reference
	
	private AmiServerConnection amiConnection;
	private String clientAddress;
	private ServerManager serverManager;
	
	// Client
	
	private String authorizedUsername;
	
	protected ServerConnection(ConnectionId id, String clientAddress, ServerManager serverManager) {
		super(id, ConnectionType.SERVER, "Client [" + clientAddress + "]");
		this.clientAddress = clientAddress;
		this.serverManager = serverManager;
		this.processor = new ServerConnectionProcessor(this);
		this.state = ServerConnectionState.IDLE;
		// An empty name means no user has authorized yet. ServerManager compares against this
		// value in its multilogin check.
		this.authorizedUsername = "";
	}
	
	public String getAmiVersion() {
		return AMI_VERSION;
	}

	public String getAuthorizedUsername() {
		return authorizedUsername;
	}
	
	public void setAuthorizedUsername(String authorizedUsername) {
		this.authorizedUsername = authorizedUsername;
	}
	
	public boolean isConnecting() {
		return (state == ServerConnectionState.CONNECTING);
	}
	
	@Override
	public boolean isConnected() {
		return (state == ServerConnectionState.CONNECTED);
	}
	
	@Override
	public void sendMessage(AmiMessage amiMessage) {
		// A true result means a handler took the message, and it is not sent.
		if(this.processor.processOutgoingMessageHandlers(amiMessage)) {
			return;
		}
		this.amiConnection.sendMessage(amiMessage);
	}

	public void disconnect() {
		this.closeRequest();
	}
	
	@Override
	public String toString() {
		return String.format("ServerConnection[user=%s, %s, ID=%s, state=%s]",
			this.authorizedUsername,
			this.clientAddress,
			this.getId().getValue(),
			this.state.name()
		);
	}
	
	// ========================================================
	// Public

	public void authorize(String username, String key, String challenge) {
		this.serverManager.processAuthorization(username, key, challenge, this);
	}
	
	// ========================================================
	// Hooks

	void connect(Socket socket) {
		this.state = ServerConnectionState.CONNECTING;
		
		try {
			this.amiConnection = new AmiServerConnection(this.clientAddress, this);
			this.amiConnection.connect(socket);
		} catch(IOException e) {
			// A login refused with "Login Already In Use" is an expected outcome and is not logged
			// as an error. Every other failure is logged, and all failures end in TERMINATED.
			if(e.getMessage() == null || !e.getMessage().contains("Login Already In Use")) {
				this.log.error(this.getName() + " Error when processing Client connection", e);
			}
			this.amiConnection = null;
			this.state = ServerConnectionState.TERMINATED;
			return;
		} catch(RuntimeException e) {
			this.log.error(this.getName() + " Error when processing Client connection", e);
			this.amiConnection = null;
			this.state = ServerConnectionState.TERMINATED;
			return;
		}

		// CONNECTED is set only after the login has succeeded. The listener is told only then.
		this.state = ServerConnectionState.CONNECTED;
		this.serverManager.getListener().onConnected(this);
	}
	
	void closeRequest() {
		try {
			// Stops the socket, and through AmiServerConnection.disconnect this reaches
			// processDisconnect, which unregisters the session.
			this.amiConnection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void processAmiMessage(AmiMessage amiMessage) {
		if(this.processor.processIncomingMessageHandlers(amiMessage)) {
			return;
		}
		// A Logoff is handled here only when no incoming handler has taken it.
		if(amiMessage.getMessageType().isAction() && amiMessage.cast().toAction().getActionType() == AmiActionType.LOGOFF) {
			// Goodbye must be sent before disconnect, because once the socket field is cleared
			// sendMessage drops messages.
			sendMessage(ResponseFactory.createResponseMessage(AmiResponseType.GOODBYE, amiMessage.getActionId()));
			disconnect();
			return;
		}
		this.serverManager.getListener().onAmiMessage(amiMessage, this);
    }

	void processDisconnect() {
		// The state becomes TERMINATED before the manager removes the session, so a reader of the
		// registry sees it as not connected.
		this.state = ServerConnectionState.TERMINATED;
		this.serverManager.processConnectionDisconnected(this);
    }
}
