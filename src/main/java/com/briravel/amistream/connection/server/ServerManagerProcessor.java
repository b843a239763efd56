/*
 * Runs the accept loop for the server port. start opens the ServerSocket and runs this Runnable on
 * a new thread. That thread accepts clients one at a time and, for each one, registers a
 * ServerConnection and runs its connect, login included, before it accepts the next client. stop
 * clears the flag and closes the socket to end the loop. A session whose connect fails is removed
 * from the manager at once.
 */
package com.briravel.amistream.connection.server;

import com.briravel.commons.libs.io.IOHelper;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerManagerProcessor implements Runnable {
	private static final Logger log = LoggerFactory.getLogger(ServerManagerProcessor.class);

	private ServerManager manager;
	private ServerSocket serverSocket;
	private int serverPort;
	/**
	 * Volatile, because stop writes it on the caller's thread while the accept thread reads it.
	 */
	private volatile boolean isWorking;

	ServerManagerProcessor(ServerManager manager, int serverPort) {
		this.manager = manager;
		this.serverPort = serverPort;
		this.serverSocket = null;
	}

	synchronized boolean start() {
		try {
			this.serverSocket = new ServerSocket(serverPort);
		} catch(IOException e) {
			log.error("ServerSocket creation failed.", e);
			return false;
		}
		
		this.isWorking = true;
		new Thread(this).start();
		return true;
	}
	
	synchronized void stop() {
		// Closing the socket ends the blocked accept, so the loop ends and the port is freed now.
		this.isWorking = false;
		if (serverSocket != null) {
			IOHelper.closeQuietly(serverSocket);
		}
	}
	
	@Override
	public void run() {
		Thread.currentThread().setName("ClientManager thread");
		
		while(isWorking && serverSocket.isBound()) {
			try {
				Socket s = serverSocket.accept();
				log.info("The server socket has a new client request");
				// The login runs on this thread, so a slow login delays the next accept by up to
				// the transaction time bound.
				processNewServerConnection(s);
			} catch(IOException e) {
				// The accept that stop ends by closing the socket is no failure.
				if (isWorking) {
					log.error("Client acceptation failed.", e);
				}
			} catch(RuntimeException e) {
				log.error("Client acceptation failed.", e);
			}
		}
		
		try {
			// Closes the socket when the loop ended for a reason other than stop. Closing an
			// already closed ServerSocket has no effect.
			serverSocket.close();
		} catch(IOException e) {
			log.error("ServerSocket completion failed.", e);
		}
	}

	private void processNewServerConnection(Socket socket) {
		String localAddress = socket.getLocalSocketAddress().toString().substring(1);
		String remoteAddress = socket.getRemoteSocketAddress().toString().substring(1);
		log.info("Registering a new server connection  [" + localAddress + " <--> " + remoteAddress + "]");
		ServerConnection connection = this.manager.processConnectionConnected(remoteAddress);
		connection.connect(socket);
		
		// connect catches its own failures and leaves the state TERMINATED, so the outcome is read
		// from the state here.
		if(!connection.isConnected()) {
			log.info(connection.getName() + ": Failed to process incoming server connection.");
			this.manager.processConnectionDisconnected(connection);
			return;
		}
		
		log.info(connection.getName() + " registered ");
	}
}
