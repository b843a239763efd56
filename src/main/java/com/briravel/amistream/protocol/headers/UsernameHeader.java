/*
 * Ties the USERNAME header type to a text value through the TextHeader constructor; this type is
 * separate from USER.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class UsernameHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.USERNAME;
	public UsernameHeader(String value) {
		super(UsernameHeader.TYPE, value);
	}
}
