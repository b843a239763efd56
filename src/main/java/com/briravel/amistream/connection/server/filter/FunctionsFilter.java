/*
 * Answers every Command action on a server connection with a no-such-command response.
 * isAcceptable picks out AmiAction messages whose type is COMMAND. processAmiMessage then builds
 * the reply from the action's ActionID and its Command header value, sends it over the handler's
 * connection, and returns false.
 */
package com.briravel.amistream.connection.server.filter;

import com.briravel.amistream.connection.server.AmiServerConnectionHandler;
import com.briravel.amistream.connection.server.ServerConnection;
import com.briravel.amistream.protocol.conf.AmiActionType;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.factories.ResponseFactory;
import com.briravel.amistream.protocol.headers.CommandHeader;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

public class FunctionsFilter extends AmiServerConnectionHandler {
	public FunctionsFilter(ServerConnection serverConnection) {
		super("FunctionsFilter", serverConnection);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isAcceptable(AmiMessage amiMessage) {
		// Events, responses and other non-action messages are never taken by this filter.
		if (!(amiMessage instanceof AmiAction)) {
			return false;
		}

		AmiAction action = (AmiAction) amiMessage;
		if (action.getActionType() != AmiActionType.COMMAND) {
			return false;
		}

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean processAmiMessage(AmiMessage amiMessage) {
		// Precondition: isAcceptable returned true for this message, otherwise this cast throws
		// ClassCastException.
		AmiAction action = (AmiAction) amiMessage;

		// Action
		String transactionId = action.getActionId();
		// "N/A" goes into the reply when the action carries no Command header, so a reply is sent
		// even for a malformed Command action.
		String command = "N/A";
		if (action.containsHeader(AmiHeaderType.COMMAND)) {
			command = ((CommandHeader) action.getHeader(AmiHeaderType.COMMAND)).getValueAsString();
		}

		// Response
		AmiResponse authenticatedResponse = ResponseFactory.createNoSuchCommandResponse(transactionId, command);

		// Send response
		send(authenticatedResponse);

		// Stop here
		return false;
	}
}
