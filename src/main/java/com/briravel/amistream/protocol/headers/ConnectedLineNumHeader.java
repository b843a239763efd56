/*
 * Wraps a connected line number in a text header tagged with the CONNECTED_LINE_NUM type, storing
 * it unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ConnectedLineNumHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CONNECTED_LINE_NUM;

	public ConnectedLineNumHeader(String value) {
		super(TYPE, value);
	}
}
