/*
 * Ties the SIP_AUTH_INSECURE header type to a text value through the TextHeader constructor; the
 * value is kept as given.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class SIPAuthInsecureHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.SIP_AUTH_INSECURE;
	public SIPAuthInsecureHeader(String value) {
		super(SIPAuthInsecureHeader.TYPE, value);
	}
}
