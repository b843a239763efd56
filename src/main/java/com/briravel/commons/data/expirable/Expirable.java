package com.briravel.commons.data.expirable;

/**
 * Anything that can report whether its lifetime has run out.
 */
public interface Expirable {

	/**
	 * @return true, if object is expired
	 */
	public boolean isExpired();
}
