/*
 * Wraps an async flag in a text header tagged ASYNC, keeping it as text rather than a boolean.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AsyncHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.ASYNC;

	public AsyncHeader(String value) {
		super(TYPE, value);
	}
}
