package com.briravel.amistream.connection.server;

/**
 * Interface defining the authenticator used by {@link ServerManager} to authenticate the clients,
 * especially AMI clients. An implementation must be registered to {@link ServerManager} while creating
 * its instance.
 */
public interface ServerConnectionAuthProvider {
	/**
	 * This method returns the authentication parameters based on a username.
	 * In case of absence of a username in source, the returned value shall be NULL
	 * @param username the username of AMI user
	 * @return the AMI authentication parameters
	 */
	ServerConnectionParameters getAuthParameters(String username);
}
