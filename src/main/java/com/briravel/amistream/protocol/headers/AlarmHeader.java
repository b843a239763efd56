/*
 * Wraps an alarm value in a text header tagged with the ALARM header type, storing it unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AlarmHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.ALARM;

	public AlarmHeader(String value) {
		super(TYPE, value);
	}
}
