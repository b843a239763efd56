/*
 * Ties the VAL header type to a text value through the TextHeader constructor; this type is
 * separate from VALUE.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ValHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.VAL;
	public ValHeader(String value) {
		super(ValHeader.TYPE, value);
	}
}
