/*
 * Text header for the CHANNEL_STATE type whose value is a numeric state code mapped to an
 * AmiChannelState.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiChannelState;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ChannelStateHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CHANNEL_STATE;

	public ChannelStateHeader(String value) {
		super(TYPE, value);
	}

	/**
	 * Converts text to int to enum on each call, using the int overload of AmiChannelState.parse.
	 */
	public AmiChannelState getState() {
		int code = this.getStateCode();
		return AmiChannelState.parse(code);
	}

	/**
	 * Parse header's value and return state code.
	 * 
	 * @return state code. Integer field
	 */
	public int getStateCode() {
		// Integer.parseInt throws NumberFormatException on empty or non-numeric text; "6" yields
		// 6, but " 6" fails because spaces are not trimmed.
		return Integer.parseInt(this.getValue());
	}
}
