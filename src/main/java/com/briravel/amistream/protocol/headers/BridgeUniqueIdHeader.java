/*
 * Wraps a bridge unique id in a text header tagged with the BRIDGE_UNIQUE_ID type, storing it
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class BridgeUniqueIdHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.BRIDGE_UNIQUE_ID;

	public BridgeUniqueIdHeader(String value) {
		super(TYPE, value);
	}
}
