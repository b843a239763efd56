/*
 * Wraps a channel name in a text header tagged with the CHANNEL_1 header type, storing it
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class Channel1Header extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CHANNEL_1;

	public Channel1Header(String value) {
		super(TYPE, value);
	}
}
