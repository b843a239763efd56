/*
 * Socket side of one client session. It turns received buffers into AmiMessage objects with a
 * parser bound to the owning connection, and tags every message with its direction. It then hands
 * incoming messages and termination back to the AmiServerConnection that created it.
 */
package com.briravel.amistream.connection.server;

import com.briravel.amistream.connection.both.ami.AmiSocket;
import com.briravel.amistream.data.MessageBuffer;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.parsers.AmiMessageParser;
import com.briravel.commons.enums.io.EDirection;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AmiServerSocket extends AmiSocket {
	
	protected Logger log = LoggerFactory.getLogger(AmiServerSocket.class);
	
	private AmiServerConnection clientAmiConnection;
	private AmiMessageParser parser;
	
	public AmiServerSocket(String clientAddress, ServerConnection serverConnection, AmiServerConnection serverAmiConnection) {
		super("ClientSocket[" + clientAddress + "]", serverConnection.getName());
		this.clientAmiConnection = serverAmiConnection;
		this.parser = new AmiMessageParser(serverAmiConnection.getConnection());
	}
	
	@Override
	protected void processIncomingAmiMessage(MessageBuffer buffer) {
		AmiMessage amiMessage = parser.parse(buffer);
		
		// A null from the parser is dropped, and the connection is not called.
		if(amiMessage == null) {
			return;
		}
		
		// The direction is tagged before any handler sees the message, so incoming and outgoing
		// messages can be told apart further on.
		AmiMessage.Package.setIoData(amiMessage, EDirection.INCOMING);
		this.clientAmiConnection.processIncomingAmiMessage(amiMessage);
	}
	
	@Override
	public void sendAmiMessage(AmiMessage amiMessage) throws IOException {
		AmiMessage.Package.setIoData(amiMessage, EDirection.OUTGOING);
		super.sendAmiMessage(amiMessage);
	}

	@Override
	protected void processAmiConnectionTerminated() {
		this.clientAmiConnection.processAmiConnectionTerminated();
	}
}
