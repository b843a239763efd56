/*
 * Holds the credentials an auth provider returns for one username. The password feeds the
 * challenge key check, and the multilogin flag decides whether one user may hold several sessions
 * at once.
 */
package com.briravel.amistream.connection.server;

public class ServerConnectionParameters {
	private String amiUsername;
	private String amiPassword;
	private boolean isMultiloginAllowed;

	public ServerConnectionParameters(String amiUsername, String amiPassword, boolean isMultiloginAllowed) {
		this.amiUsername = amiUsername;
		this.amiPassword = amiPassword;
		this.isMultiloginAllowed = isMultiloginAllowed;
	}
	
	public String getAmiUsername() {
		return this.amiUsername;
	}
	
	public String getAmiPassword() {
		return amiPassword;
	}

	public boolean isMultiloginAllowed() {
		return isMultiloginAllowed;
	}
}
