/*
 * Ties the SIP_NAT_SUPPORT header type to a text value through the TextHeader constructor; the
 * value is kept as given.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class SIPNatSupportHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.SIP_NAT_SUPPORT;
	public SIPNatSupportHeader(String value) {
		super(SIPNatSupportHeader.TYPE, value);
	}
}
