/*
 * Stamps an object with its creation time and a deadline of creation time plus expiryTime
 * milliseconds; expiry means strictly after the deadline, so an object created at 1000 with 500
 * counts as expired at 1501 but not at 1500.
 */
package com.briravel.commons.data.expirable;

public class ExpirableObject implements Expirable {

	private final long createdAt; // milliseconds
	private final long expireAt; // milliseconds

	public ExpirableObject(final long expiryTime) {
		createdAt = System.currentTimeMillis();
		expireAt = createdAt + expiryTime;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public long getExpireAt() {
		return expireAt;
	}

	@Override
	public boolean isExpired() {
		final long timestamp = System.currentTimeMillis();
		return this.isExpired(timestamp);
	}

	public boolean isExpired(final long timestamp) {
		return timestamp > expireAt;
	}
}
