/*
 * Wraps an append value in a text header tagged with the APPEND header type, storing it unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AppendHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.APPEND;

	public AppendHeader(String value) {
		super(TYPE, value);
	}
}
