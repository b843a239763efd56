/*
 * An AuthException whose message is always the fixed text "Login Already In Use", for a login
 * refused because it is already taken.
 */
package com.briravel.amistream.connection.server.exceptions;

public class MultipleLoginDeniedException extends AuthException {
	private static final long serialVersionUID = 7727481334720909038L;

	public MultipleLoginDeniedException() {
		super("Login Already In Use");
	}

}
