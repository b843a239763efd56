/*
 * Ties the PEER_STATUS header type to a text value by passing both to the TextHeader constructor,
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class PeerStatusHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.PEER_STATUS;
	public PeerStatusHeader(String value) {
		super(PeerStatusHeader.TYPE, value);
	}
}
