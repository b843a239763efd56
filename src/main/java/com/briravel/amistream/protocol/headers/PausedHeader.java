/*
 * Ties the PAUSED header type to a text value by handing both to the TextHeader constructor,
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class PausedHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.PAUSED;
	public PausedHeader(String value) {
		super(PausedHeader.TYPE, value);
	}
}
