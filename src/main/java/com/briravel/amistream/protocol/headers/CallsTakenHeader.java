/*
 * Wraps a calls-taken count in a text header tagged CALLS_TAKEN; the count stays a string.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CallsTakenHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CALLS_TAKEN;

	public CallsTakenHeader(String value) {
		super(TYPE, value);
	}
}
