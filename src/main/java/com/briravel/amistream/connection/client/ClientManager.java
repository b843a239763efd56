package com.briravel.amistream.connection.client;

import com.briravel.amistream.data.ConnectionsTable;
import com.briravel.commons.data.uid.Id;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry class to the client ami functionality.
 * 
 * <p>It manages internal AMI sessions for the application.
 */
public class ClientManager {
	protected final Logger log = LoggerFactory.getLogger(ClientManager.class);
	private ConnectionsTable<ClientConnection> connections = new ConnectionsTable<ClientConnection>();
	private ClientConnectionListener listener;
	private ClientManagerProcessor processor;
	private boolean isWorking;
	private final AtomicInteger localIds = new AtomicInteger();
	
	/**
	 * Creates new client manager session.
	 * @param listener listener notified about client connection events
	 */
	public ClientManager(ClientConnectionListener listener) {
		this.listener = listener;
		this.processor = new ClientManagerProcessor(this, connections);
	}

	public synchronized void start() {
		// Repeat start and stop calls are ignored; both are synchronized with each other.
		if(isWorking) {
			return;
		}
		log.debug("Starting the Client manager");
		processor.start();
		isWorking = true;
	}

	public synchronized void stop() {
		if(!isWorking) {
			return;
		}
		log.debug("Turning off the client manager");
		// Connections are closed before the processor stops, so their final notifications can
		// still be delivered.
		closeAllConnections(true);
		processor.stop();
		isWorking = false;
	}

	
	/**
	 * Use this method to create new AMI connection to the asterisk server.
	 * 
	 * @param parameters for the underlying AMI connection
	 * @return {@link ClientConnection} new connection ready to be managed by connections table
	 * @throws IllegalStateException when manager is not running (you didn't call {@link #start()} yet)
	 */
	public ClientConnection addClientConnection(ClientConnectionParameters parameters) {
		// This check and the stop checks are not synchronized with start and stop.
		if(!isWorking) {
			throw new IllegalStateException("Manager is not running");
		}
		// The local id counts every connection added, so a deleted one's id is never given again.
		int localId = localIds.incrementAndGet();
		ClientConnection clientConnection = processor.createClientConnection(parameters, localId);
		connections.add(clientConnection);
		log.info("New client connection " + clientConnection.toString());
		return clientConnection;
	}

	/**
	 * Use this method to delete an AMI connection to the asterisk server. Connection is shut down and removed.
	 * @throws IllegalStateException when manager is not running (you didn't call {@link #start()} yet)
	 */
	public void deleteClientConnection(ClientConnection connection) {
		if(!isWorking) {
			throw new IllegalStateException("Manager is not running");
		}
		// The connection is disconnected before removal; it leaves the table even if disconnect
		// does not complete.
		connection.disconnect();
		connections.remove(connection);
	}

	public ClientConnection getClientConnection(Id id) {
		return connections.get(id);
	}
	
	/**
	 * Use this method to get the first {@link ClientConnection} that matches given hostName.
	 * 
	 * @param hostName
	 * @return null or first ClientConnection with this hostName
	 */
	public ClientConnection getClientConnection(String hostName) {
		for (ClientConnection c : connections.values()) {
			// A null argument throws NullPointerException; connections with a null hostname never
			// match.
			if(!hostName.equals(c.getConnectionParameters().getHostname())) {
				continue;
			}
			return c;
		}
		return null;
	}

	/**
	 * @return All connections currently managed by client manager.
	 */
	public Collection<ClientConnection> getAllConnections() {
		return connections.values();
	}

	/**
	 * Get number of the clientConnections added with {@link #addClientConnection(ClientConnectionParameters)}.
	 * @return number of the client connections.
	 */
	public int getConnectionsNumber() {
		return connections.size();
	}

	/**
	 * Check if there are connections added with {@link #addClientConnection(ClientConnectionParameters)}.
	 * @return true if there are client connections added
	 */
	public boolean hasActiveConnections() {
		// Counts added connections whatever their state, not only connected ones.
		return connections.size() > 0;
	}

	ClientConnectionListener getListener() {
		return listener;
	}

	ClientManagerProcessor getProcessor() {
		return processor;
	}


	private void closeAllConnections(boolean waitForFinalNotification) {
		log.debug("Closing active connections of the client manager");
		for (ClientConnection clientConnection : connections.values()) {
			// Passing true waits for each connection's final notification, so shutdown runs one
			// connection at a time.
			clientConnection.disconnect(waitForFinalNotification);
		}
	}
}
