/*
 * Ties the USER_FIELD header type to a text value by passing both to the TextHeader constructor,
 * with no extra logic.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class UserFieldHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.USER_FIELD;
	public UserFieldHeader(String value) {
		super(UserFieldHeader.TYPE, value);
	}
}
