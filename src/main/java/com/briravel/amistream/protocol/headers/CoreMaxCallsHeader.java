/*
 * Wraps a maximum-calls value in a text header tagged CORE_MAX_CALLS; the number stays a string
 * and is not parsed.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CoreMaxCallsHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CORE_MAX_CALLS;

	public CoreMaxCallsHeader(String value) {
		super(TYPE, value);
	}
}
