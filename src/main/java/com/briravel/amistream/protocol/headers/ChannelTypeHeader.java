/*
 * Wraps a channel type value in a text header tagged with the CHANNEL_TYPE header type, storing it
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ChannelTypeHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CHANNEL_TYPE;

	public ChannelTypeHeader(String value) {
		super(TYPE, value);
	}
}
