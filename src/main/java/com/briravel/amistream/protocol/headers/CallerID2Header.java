/*
 * Wraps a caller id in a text header tagged with the CALLER_ID2 header type, storing it unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CallerID2Header extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CALLER_ID2;

	public CallerID2Header(String value) {
		super(TYPE, value);
	}
}
