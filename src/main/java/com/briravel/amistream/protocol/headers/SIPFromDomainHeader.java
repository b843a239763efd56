/*
 * Ties the SIP_FROM_DOMAIN header type to a text value by passing both to the TextHeader
 * constructor, with no extra logic.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class SIPFromDomainHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.SIP_FROM_DOMAIN;
	public SIPFromDomainHeader(String value) {
		super(SIPFromDomainHeader.TYPE, value);
	}
}
