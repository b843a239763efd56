/*
 * Connection processor for server sessions. It passes null as the second argument of
 * ConnectionProcessor, adds its own logger, and inherits all other behaviour.
 */
package com.briravel.amistream.connection.server;

import com.briravel.amistream.connection.both.Connection;
import com.briravel.amistream.connection.both.ConnectionProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerConnectionProcessor extends ConnectionProcessor {
		protected final Logger log = LoggerFactory.getLogger(ServerConnectionProcessor.class);
	
		ServerConnectionProcessor(Connection connection) {
			super(connection, null);
		}
}
