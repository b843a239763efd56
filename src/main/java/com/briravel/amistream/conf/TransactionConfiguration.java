/*
 * Holds a single constant, the maximum execution time for a transaction, 60000.
 */
package com.briravel.amistream.conf;

public class TransactionConfiguration {
	public static final long MAX_EXECUTION_TIME = 60000;
}
