/*
 * Replies to Ping actions on a server connection with an OK response. The response echoes the
 * action's ActionID and carries a Pong header and the current time in milliseconds. isAcceptable
 * limits the filter to AmiAction messages of type PING. processAmiMessage sends the reply and
 * returns false.
 */
package com.briravel.amistream.connection.server.filter;

import com.briravel.amistream.connection.server.AmiServerConnectionHandler;
import com.briravel.amistream.connection.server.ServerConnection;
import com.briravel.amistream.protocol.conf.AmiActionType;
import com.briravel.amistream.protocol.factories.ResponseFactory;
import com.briravel.amistream.protocol.headers.PingHeader;
import com.briravel.amistream.protocol.headers.TimestampHeader;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

public class PingFilter extends AmiServerConnectionHandler {
	public PingFilter(ServerConnection clientConnection) {
		super("PingFilter", clientConnection);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isAcceptable(AmiMessage amiMessage) {
		// Only actions can be pings; any other message type is passed over.
		if (!(amiMessage instanceof AmiAction)) {
			return false;
		}

		AmiAction action = (AmiAction) amiMessage;
		if (action.getActionType() != AmiActionType.PING) {
			return false;
		}

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean processAmiMessage(AmiMessage amiMessage) {
		// Precondition: isAcceptable returned true, otherwise this cast throws ClassCastException.
		AmiAction action = (AmiAction) amiMessage;

		// Action
		String transactionId = action.getActionId();
		log.debug(getName() + ": Ignoring Ping action.");

		// Response
		long timestamp = System.currentTimeMillis();
		// The timestamp goes out as the decimal text of the epoch milliseconds taken just above.
		String timestampStr = Long.toString(timestamp);
		// The OK response reuses the incoming ActionID so the client can pair the pong with its
		// ping.
		AmiResponse pongResponse = ResponseFactory.createOkResponse(transactionId);
		pongResponse.addHeader(new PingHeader("Pong"));
		pongResponse.addHeader(new TimestampHeader(timestampStr));

		// Send response
		send(pongResponse);

		// Stop here
		return false;
	}
}
