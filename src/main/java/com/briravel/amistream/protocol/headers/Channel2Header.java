/*
 * Wraps a channel name in a text header tagged with the CHANNEL_2 header type, storing it
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class Channel2Header extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CHANNEL_2;

	public Channel2Header(String value) {
		super(TYPE, value);
	}
}
