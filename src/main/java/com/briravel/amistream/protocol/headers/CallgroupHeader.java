/*
 * Wraps a call group value in a text header tagged with the CALL_GROUP header type, storing it
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CallgroupHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CALL_GROUP;

	public CallgroupHeader(String value) {
		super(TYPE, value);
	}
}
