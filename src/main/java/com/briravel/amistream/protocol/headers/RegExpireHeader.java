/*
 * Ties the REG_EXPIRE header type to a text value through the TextHeader constructor; this type is
 * separate from REG_EXPIRY.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class RegExpireHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.REG_EXPIRE;
	public RegExpireHeader(String value) {
		super(RegExpireHeader.TYPE, value);
	}
}
