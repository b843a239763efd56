/*
 * Text header for the CHANNEL_STATE_DESC type that maps its text description to an
 * AmiChannelState.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiChannelState;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ChannelStateDescHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CHANNEL_STATE_DESC;

	public ChannelStateDescHeader(String value) {
		super(TYPE, value);
	}

	/**
	 * The description is parsed again on every call and never cached, so a later change to the
	 * value shows up at once. This uses the string overload of AmiChannelState.parse, unlike the
	 * numeric code path in ChannelStateHeader.
	 */
	public AmiChannelState getState() {
		String desc = this.getStateDescription();
		return AmiChannelState.parse(desc);
	}

	/**
	 * Return header's value as the state description
	 * 
	 * @return state description. String field
	 */
	public String getStateDescription() {
		return this.getValue();
	}
}
