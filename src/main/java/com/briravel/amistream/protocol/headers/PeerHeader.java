/*
 * Ties the PEER header type to a text value through the TextHeader constructor and adds no
 * behavior.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class PeerHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.PEER;
	public PeerHeader(String value) {
		super(PeerHeader.TYPE, value);
	}
}
