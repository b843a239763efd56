/*
 * Wraps an account value in a text header tagged with the ACCOUNT header type, storing it
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AccountHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.ACCOUNT;

	public AccountHeader(String value) {
		super(TYPE, value);
	}
}
