/*
 * Wraps a calling-presentation value in a text header tagged CID_CALLINGPRES, keeping it as raw
 * text.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CIDCallingPresHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CID_CALLINGPRES;

	public CIDCallingPresHeader(String value) {
		super(TYPE, value);
	}
}
