/*
 * Wraps an account-code value in a text header tagged with the ACCOUNT_CODE header type, storing
 * the string as given.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AccountCodeHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.ACCOUNT_CODE;

	public AccountCodeHeader(String value) {
		super(TYPE, value);
	}
}
