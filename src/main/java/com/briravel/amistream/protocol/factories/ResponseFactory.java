/*
 * Builds AMI responses for the proxy. createResponseMessage makes a response of the given type
 * with an ActionId header, the shared processor id and the proxy connection type. Each other
 * method calls it and then adds at most two headers, so the ActionId header always comes first.
 */
package com.briravel.amistream.protocol.factories;

import com.briravel.amistream.conf.ConnectionType;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.conf.AmiResponseType;
import com.briravel.amistream.protocol.headers.ActionIdHeader;
import com.briravel.amistream.protocol.headers.MessageHeader;
import com.briravel.amistream.protocol.headers.ResponseHeader;
import com.briravel.amistream.protocol.headers.common.TextHeader;
import com.briravel.amistream.protocol.headers.special.SpecialHeader;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

public class ResponseFactory extends AbstractMessageFactory {

	public static AmiResponse createResponseMessage(AmiResponseType response, String transactionId) {
		ResponseHeader responseHeader = new ResponseHeader(response);
		AmiResponse result = new AmiResponse(responseHeader, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(transactionId));

		return result;
	}

	public static AmiResponse createOkResponse(String transactionId) {
		return ResponseFactory.createResponseMessage(AmiResponseType.SUCCESS, transactionId);
	}

	/**
	 * Same Success response as the one-argument version, with the text added in a Message header
	 * after the ActionId header.
	 */
	public static AmiResponse createOkResponse(String transactionId, String message) {
		AmiResponse result = ResponseFactory.createResponseMessage(AmiResponseType.SUCCESS, transactionId);

		MessageHeader messageHeader = new MessageHeader(message);
		result.addHeader(messageHeader);

		return result;
	}

	/**
	 * The Error response carries its explanation in a Message header, built the same way as the
	 * Success variant.
	 */
	public static AmiResponse createErrorResponse(String transactionId, String message) {
		AmiResponse result = ResponseFactory.createResponseMessage(AmiResponseType.ERROR, transactionId);

		MessageHeader messageHeader = new MessageHeader(message);
		result.addHeader(messageHeader);

		return result;
	}

	/**
	 * A challenge reply is a Success response whose Challenge header carries the given string.
	 */
	public static AmiResponse createChallengeResponse(String transactionId, String challenge) {
		AmiResponse result = ResponseFactory.createResponseMessage(AmiResponseType.SUCCESS, transactionId);

		result.addHeader(new TextHeader(AmiHeaderType.CHALLENGE, challenge));

		return result;
	}

	/**
	 * Uses the Follows type with two special lines. With command foo, the first line reads No such
	 * command 'foo' (type 'core show help foo' for other possible commands), and the end-command
	 * marker follows it.
	 */
	public static AmiResponse createNoSuchCommandResponse(String transactionId, String command) {
		AmiResponse result = ResponseFactory.createResponseMessage(AmiResponseType.FOLLOWS, transactionId);
		
		result.addHeader(new SpecialHeader("No such command '" + command + "' (type 'core show help " + command + "' for other possible commands)"));
		result.addHeader(new SpecialHeader("--END COMMAND--"));
		
		return result;
	}
}
