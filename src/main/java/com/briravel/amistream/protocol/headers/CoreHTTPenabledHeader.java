/*
 * Wraps an HTTP-enabled flag in a text header tagged CORE_HTTP_ENABLED, keeping it as text, not a
 * boolean.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CoreHTTPenabledHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CORE_HTTP_ENABLED;

	public CoreHTTPenabledHeader(String value) {
		super(TYPE, value);
	}
}
