/*
 * Ties the STATE header type to a text value by passing both to the TextHeader constructor,
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class StateHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.STATE;
	public StateHeader(String value) {
		super(StateHeader.TYPE, value);
	}
}
