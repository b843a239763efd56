package com.briravel.amistream.connection.both;

import com.briravel.commons.data.uid.UniqueID;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Id of a connection, compared by its string value.
 */
public class ConnectionId extends UniqueID {
	private static final long serialVersionUID = 4207935196548101529L;

	public ConnectionId(String id) {
		super(id);
	}

	public static class Package {
		/**
		 * One counter is shared by every connection in the JVM.
		 */
		private static final AtomicLong LAST_CONNECTION_NUMBER = new AtomicLong();

		/**
		 * Ids are numbered from 1 upwards, so no two calls give the same id.
		 */
		public static ConnectionId createNextConnectionId() {
			// incrementAndGet is atomic, so concurrent callers still get different numbers, for
			// example "1" then "2".
			return new ConnectionId(Long.toString(LAST_CONNECTION_NUMBER.incrementAndGet()));
		}
	}
}
