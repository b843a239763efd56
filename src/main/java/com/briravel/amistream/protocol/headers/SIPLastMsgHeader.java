/*
 * Ties the SIP_LAST_MSG header type to a text value by handing both to the TextHeader constructor,
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class SIPLastMsgHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.SIP_LAST_MSG;
	public SIPLastMsgHeader(String value) {
		super(SIPLastMsgHeader.TYPE, value);
	}
}
