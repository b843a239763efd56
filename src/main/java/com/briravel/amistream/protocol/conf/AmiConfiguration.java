/*
 * Groups protocol-wide constants: the DEFAULT_AMI_POT value, the CRLF line separator, the MD5 auth
 * type name and a connection-lost timeout.
 */
package com.briravel.amistream.protocol.conf;

public class AmiConfiguration {
	public static final int DEFAULT_AMI_POT = 5038;
	public static final String AMI_MESSAGE_LINE_SEPARATOR = "\r\n";
	public static final String AUTH_TYPE_MD5 = "MD5";
	public static final int CONNECTION_LOST_TIMEOUT = 5000;
}
