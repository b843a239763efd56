package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

/**
 * Caller ID number header that can detect the "<unknown>" placeholder value.
 */
public class CallerIDNumHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CALLER_ID_NUM;
	public static final String UNKNOWN_VALUE = "<unknown>";

	public CallerIDNumHeader(String value) {
		super(TYPE, value);
	}

	/**
	 * Some events have string value "<unknown>" instead of actual caller ID
	 * number.
	 * 
	 * @return True if value is <unknown> , else false is returned
	 */
	public boolean isUnknownValue() {
		// Exact, case-sensitive comparison; a null value throws here.
		return this.getValue().contentEquals(CallerIDNumHeader.UNKNOWN_VALUE);
	}

}
