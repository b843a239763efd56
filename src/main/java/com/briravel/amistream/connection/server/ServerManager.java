/*
 * Keeps the registry of live client sessions, keyed by connection id, and owns the accept loop in
 * ServerManagerProcessor. The accept thread registers each new socket through
 * processConnectionConnected, which also installs the ping and functions filters. A session leaves
 * the registry through processConnectionDisconnected. processAuthorization checks a login against
 * the auth provider and the multilogin rule. start opens the listening socket, and stop closes
 * every session before closing the listener.
 */
package com.briravel.amistream.connection.server;

import com.briravel.amistream.connection.both.ConnectionId;
import com.briravel.amistream.connection.server.exceptions.AuthFailedException;
import com.briravel.amistream.connection.server.exceptions.MultipleLoginDeniedException;
import com.briravel.amistream.connection.server.filter.FunctionsFilter;
import com.briravel.amistream.connection.server.filter.PingFilter;
import com.briravel.amistream.utils.AmiHelper;
import com.briravel.commons.libs.java.threads.sleep.Sleep;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerManager {
	private static final Logger log = LoggerFactory.getLogger(ServerManager.class);
	
	/**
	 * A concurrent map, because it is read outside the manager's lock, for example by
	 * getAllConnections and the multilogin loop, while the accept thread adds entries.
	 */
	private Map<String, ServerConnection> connections;
	/**
	 * A separate lock makes the multilogin check and the setting of the username one step. Two
	 * concurrent logins of the same user therefore cannot both pass.
	 */
	private final Object multiLoginCheckLock = new Object();
	
	// Channels
	private ServerManagerProcessor serverManagerProcessor;

	// Listeners
	private ServerConnectionListener listener;
	private ServerConnectionAuthProvider authProvider;
	
	// Constructor

	public ServerManager(Integer serverPort, ServerConnectionListener listener, ServerConnectionAuthProvider authProvider) {
		this.connections = new ConcurrentHashMap<String, ServerConnection>();
		this.listener = listener;
		this.authProvider = authProvider;
		this.serverManagerProcessor = new ServerManagerProcessor(this, serverPort);
	}

	// ========================================================
	// Public

	public synchronized boolean start() {
		this.serverManagerProcessor.start();
		return true;
	}

	public synchronized void stop() {
		closeAllConnections(true);
		this.serverManagerProcessor.stop();
	}
	
	public ServerConnection getServerConnection(String id) {
		return this.connections.get(id);
	}
	
	public Collection<ServerConnection> getAllConnections() {
		// A live view of the map's values. It reflects sessions added or removed after the call.
		return this.connections.values();
	}

	public int getConnectionsNumber() {
		return this.connections.size();
	}

	public boolean hasActiveConnections() {
		return (this.connections.size() > 0);
	}

	
	// ========================================================
	// Hooks

	ServerConnectionListener getListener() {
		return this.listener;
	}
	
	// ========================================================
	// Hooks -- ServerConnection
	
    synchronized ServerConnection processConnectionConnected(String remoteAddress) {
    	Set<String> forbiddenKeys = this.connections.keySet();
    	// The key set is a live view, so the new id avoids every id in use. The method is
    	// synchronized, so no other registration can take the same id between generation and put.
    	String idValue = AmiHelper.generateConnectionId(forbiddenKeys);
    	
    	ConnectionId id = new ConnectionId(idValue);
		ServerConnection connection = new ServerConnection(id, remoteAddress, this);
		// The filters are attached before the session connects. They see every message routed
		// after the login, not the login messages themselves.
		connection.addIncomingHandler(new PingFilter(connection));
		connection.addIncomingHandler(new FunctionsFilter(connection));
		
		this.connections.put(connection.getId().getValue(), connection);
		return connection;
    }

    synchronized void processConnectionDisconnected(ServerConnection connection) {
    	String connectionId = connection.getId().getValue();
    	
    	// An unknown id returns quietly, so a session reported as disconnected twice is removed
    	// only once.
    	if(!this.connections.containsKey(connectionId)) {
    		return;
    	}

		ServerConnection deletedConnection = this.connections.remove(connectionId);
		log.info(deletedConnection.getName() + " unregistered ");
    }

    void processAuthorization(String username, String key, String challenge, ServerConnection connection) {
		ServerConnectionParameters auth = this.authProvider.getAuthParameters(username);
		
		// A null from the provider means the user is unknown and fails the same way as a wrong
		// key.
		if(null == auth) {
			throw new AuthFailedException();
		}
		
		String pwd = auth.getAmiPassword();
		String authChecksum = AmiHelper.buildAuthorizationKey(challenge, pwd);
		
		// The client's key must equal the checksum built from the challenge and the stored
		// password.
		if(!key.equals(authChecksum)) {
			throw new AuthFailedException();
		}
		
		synchronized (this.multiLoginCheckLock) {
			if(!auth.isMultiloginAllowed()) {
				for(ServerConnection other : this.connections.values()) {
					// Every registered session is checked, including ones still logging in. A user
					// already set on any live session blocks a second login unless multilogin is
					// allowed.
					if(other.getAuthorizedUsername().equals(username)) {
						throw new MultipleLoginDeniedException();
					}
				}
			}
			
			// The username is set inside the lock, so a concurrent login of the same user that
			// runs the check next will find it.
			connection.setAuthorizedUsername(username);
		}
    }

	
	// ========================================================

	/**
	 * Closes all current user sessions.
	 * @param waitUntilShutdown if true, sleeps briefly for each connection that is still connected.
	 */
	public void closeAllConnections(boolean waitUntilShutdown) {
		log.info("Closing all client connections");
		
		for(ServerConnection connection : connections.values()) {
			// closeRequest leads to processDisconnect, which removes entries during this loop. The
			// concurrent map's iterator tolerates this removal.
			connection.closeRequest();
		}
		
		if(!waitUntilShutdown) {
			return;
		}
		
		for(ServerConnection connection : connections.values()) {
			if (connection.isConnected()) {
				// Sleeps once for each session still connected and does not check again
				// afterwards.
				Sleep.uninterruptable(1L);
			}
		}
	}
}
