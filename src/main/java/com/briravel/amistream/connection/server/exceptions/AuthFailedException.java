/*
 * An AuthException whose message is always the fixed text "Authentication failed", for a rejected
 * login.
 */
package com.briravel.amistream.connection.server.exceptions;

public class AuthFailedException extends AuthException {
	private static final long serialVersionUID = 7558711037804398188L;

	public AuthFailedException() {
		super("Authentication failed");
	}

}
