/*
 * Text header for the CALLER_ID_NAME type that can tell whether the name is the "<unknown>"
 * placeholder.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CallerIDNameHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CALLER_ID_NAME;
	public static final String UNKNOWN_VALUE = "<unknown>";

	public CallerIDNameHeader(String value) {
		super(TYPE, value);
	}

	/**
	 * The match is exact and case-sensitive with no trimming, so " <unknown>" or "<Unknown>" both
	 * count as known names.
	 */
	public boolean isUnknownValue() {
		return this.getValue().contentEquals(CallerIDNameHeader.UNKNOWN_VALUE);
	}
}
