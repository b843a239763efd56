/*
 * Wraps an agent value in a text header tagged with the AGENT header type, storing it unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AgentHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.AGENT;

	public AgentHeader(String value) {
		super(TYPE, value);
	}
}
