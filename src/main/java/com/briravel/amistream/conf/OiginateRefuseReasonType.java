/*
 * Three constants naming kinds of refusal reason; OTHER covers any remaining case.
 */
package com.briravel.amistream.conf;

public enum OiginateRefuseReasonType {
	EXTENSION_DOES_NOT_EXIST,
	FAILURE,
	OTHER;
	

}
