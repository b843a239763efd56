/*
 * Ties the REASON header type to a text value by passing both to the TextHeader constructor,
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ReasonHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.REASON;
	public ReasonHeader(String value) {
		super(ReasonHeader.TYPE, value);
	}
}
