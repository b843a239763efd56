/*
 * Wraps a codec order value in a text header tagged CODEC_ORDER, keeping the list as one unsplit
 * string.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CodecOrderHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CODEC_ORDER;

	public CodecOrderHeader(String value) {
		super(TYPE, value);
	}
}
