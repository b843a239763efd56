/*
 * Ties the TIMESTAMP header type to a text value through the TextHeader constructor; the value is
 * not parsed as a time.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class TimestampHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.TIMESTAMP;
	public TimestampHeader(String value) {
		super(TimestampHeader.TYPE, value);
	}
}
