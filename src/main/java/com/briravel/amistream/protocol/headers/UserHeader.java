/*
 * Ties the USER header type to a text value through the TextHeader constructor; this type is
 * separate from USERNAME.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class UserHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.USER;
	public UserHeader(String value) {
		super(UserHeader.TYPE, value);
	}
}
