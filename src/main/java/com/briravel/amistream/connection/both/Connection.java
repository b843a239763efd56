/*
 * Base class for one AMI connection. It holds a fixed type, id and name, and four ordered lists of
 * handlers and hooks, kept separately for incoming and outgoing messages. Subclasses supply the
 * link state and the sending. ConnectionProcessor reads the protected lists directly and runs
 * hooks, then handlers, in the order they were registered. The add methods only append, so a
 * handler added twice runs twice.
 */
package com.briravel.amistream.connection.both;

import com.briravel.amistream.conf.ConnectionType;
import com.briravel.amistream.connection.both.handler.AmiMessageHandler;
import com.briravel.amistream.connection.both.hook.AmiMessageHook;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.commons.data.uid.Id;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Connection {

	protected final Logger log = LoggerFactory.getLogger(Connection.class);
	private final ConnectionType type;
	private final ConnectionId id;
	private final String name;
	/**
	 * Copy-on-write lists let handlers and hooks be added from any thread while
	 * ConnectionProcessor iterates. A loop already running sees each list as it was when its
	 * iteration began.
	 */
	protected List<AmiMessageHandler> incomingMessageHandlers = new CopyOnWriteArrayList<AmiMessageHandler>();
	protected List<AmiMessageHook> incomingMessageHooks = new CopyOnWriteArrayList<AmiMessageHook>();
	protected List<AmiMessageHandler> outgoingMessageHandlers = new CopyOnWriteArrayList<AmiMessageHandler>();
	protected List<AmiMessageHook> outgoingMessageHooks = new CopyOnWriteArrayList<AmiMessageHook>();
	
	/**
	 * Volatile, so a processor assigned on one thread becomes visible to other threads without
	 * locking.
	 */
	protected volatile ConnectionProcessor processor;

    protected Connection(ConnectionId id, ConnectionType type, String name) {
		super();
		this.type = type;
		this.name = name;
		this.id = id;
	}

	public ConnectionType getType() {
		return type;
	}

	public Id getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public abstract boolean isConnected();

	public abstract void sendMessage(AmiMessage message) throws IOException;

	public void addIncomingHandler(AmiMessageHandler handler) {
		incomingMessageHandlers.add(handler);
	}

	public void addIncomingHook(AmiMessageHook hook) {
		incomingMessageHooks.add(hook);
	}

	public void addOutgoingHandler(AmiMessageHandler handler) {
		outgoingMessageHandlers.add(handler);
	}

	public void addOutgoingHook(AmiMessageHook hook) {
		outgoingMessageHooks.add(hook);
	}
	
	public String toStringPresentation() {
		// Needs a non-null id, since getValue is called on it.
		return String.format("Connection[%s, ID=%s]", name, this.id.getValue());
	}
	
	@Override
	public String toString() {
		return toStringPresentation();
	}
}
