/*
 * Wraps a channel object type in a text header tagged with the CHAN_OBJECT_TYPE type, storing it
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ChanObjectTypeHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CHAN_OBJECT_TYPE;

	public ChanObjectTypeHeader(String value) {
		super(TYPE, value);
	}
}
