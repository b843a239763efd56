/*
 * Ties the TIMEOUT header type to a text value through the TextHeader constructor; the value is
 * not parsed as a number.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class TimeoutHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.TIMEOUT;
	public TimeoutHeader(String value) {
		super(TimeoutHeader.TYPE, value);
	}
}
