/*
 * Ties the SIP_FROM_USER header type to a text value through the TextHeader constructor and adds
 * no behavior.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class SIPFromUserHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.SIP_FROM_USER;
	public SIPFromUserHeader(String value) {
		super(SIPFromUserHeader.TYPE, value);
	}
}
