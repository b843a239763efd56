/*
 * Ties the TIME header type to a text value through the TextHeader constructor and does not parse
 * it.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class TimeHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.TIME;
	public TimeHeader(String value) {
		super(TimeHeader.TYPE, value);
	}
}
