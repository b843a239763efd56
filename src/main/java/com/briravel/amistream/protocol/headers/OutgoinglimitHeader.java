/*
 * Ties the OUTGOING_LIMIT header type to a text value through the TextHeader constructor; the
 * value is not parsed as a number.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class OutgoinglimitHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.OUTGOING_LIMIT;
	public OutgoinglimitHeader(String value) {
		super(OutgoinglimitHeader.TYPE, value);
	}
}
