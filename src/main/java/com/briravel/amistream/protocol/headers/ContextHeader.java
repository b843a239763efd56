/*
 * Wraps a context value in a text header tagged with the CONTEXT header type, storing it
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ContextHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CONTEXT;

	public ContextHeader(String value) {
		super(TYPE, value);
	}
}
