package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

/**
 * Uses the CODEC_ORDER type, so it renders with the same header type as CodecOrderHeader.
 */
public class CodecsHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CODEC_ORDER;

	public CodecsHeader(String value) {
		super(TYPE, value);
	}
}
