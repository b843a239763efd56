/*
 * Text header for the CHANNEL type whose value can be replaced after construction through
 * setValue.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ChannelHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CHANNEL;

	public ChannelHeader(String value) {
		super(TYPE, value);
	}

	/**
	 * Forwards unchanged to TextHeader.setValue and adds no checks of its own.
	 */
	@Override
	public void setValue(String value) {
		super.setValue(value);
	}

}
