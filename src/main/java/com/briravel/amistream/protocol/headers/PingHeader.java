/*
 * Ties the PING header type to a text value through the TextHeader constructor and adds no
 * behavior.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class PingHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.PING;
	public PingHeader(String value) {
		super(PingHeader.TYPE, value);
	}
}
