/*
 * Wraps an AMA flags value in a text header tagged AMA_FLAGS, storing the string unparsed.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AmaFlagsHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.AMA_FLAGS;

	public AmaFlagsHeader(String value) {
		super(TYPE, value);
	}
}
