/*
 * Ties the REG_EXPIRY header type to a text value through the TextHeader constructor; this type is
 * separate from REG_EXPIRE.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class RegExpiryHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.REG_EXPIRY;
	public RegExpiryHeader(String value) {
		super(RegExpiryHeader.TYPE, value);
	}
}
