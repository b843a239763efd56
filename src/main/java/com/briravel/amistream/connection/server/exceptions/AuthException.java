package com.briravel.amistream.connection.server.exceptions;

/**
 * Unchecked base of the login refusals; its message is the text sent back to the client.
 */
public class AuthException extends RuntimeException {
	private static final long serialVersionUID = -3188624373521366312L;

	/**
	 * Because it is unchecked, the login code can throw it without declaring it.
	 */
	public AuthException(String message) {
		super(message);
	}

}
