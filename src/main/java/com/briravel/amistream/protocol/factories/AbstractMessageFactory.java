/*
 * Shares one processor id that every subclass factory stamps on the messages it builds.
 */
package com.briravel.amistream.protocol.factories;

public class AbstractMessageFactory {
	
	protected static String PROXY_PROCESSOR_ID = "AMI PROXY" ; 
}
