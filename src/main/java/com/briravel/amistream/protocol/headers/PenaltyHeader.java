/*
 * Ties the PENALTY header type to a text value through the TextHeader constructor; the value stays
 * text, not a number.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class PenaltyHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.PENALTY;
	public PenaltyHeader(String value) {
		super(PenaltyHeader.TYPE, value);
	}
}
