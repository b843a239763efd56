package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

/**
 * Text header for AMI type CODECS; the value is stored unparsed.
 */
public class CodecsHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CODECS;

	public CodecsHeader(String value) {
		super(TYPE, value);
	}
}
