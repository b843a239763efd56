package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

/*
 * Header carrying the authentication method
 */
public class AuthTypeHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.AUTH_TYPE;

	/**
	 * Creates the header with the "MD5" authentication method
	 */
	public AuthTypeHeader() {
		super(TYPE, "MD5");
	}
	
	/**
	 * @param value Value of the authType header
	 */
	public AuthTypeHeader(String value) {
		super(TYPE, value);
	}
	
	/**
	 * 
	 * @return True if the requested auth method is MD5, false otherwise
	 */
	public boolean isAuthMethodMD5() {
		// Exact, case-sensitive match, so "md5" returns false; a null value throws.
		return (this.getValue().equals("MD5"));
	}
	
}
