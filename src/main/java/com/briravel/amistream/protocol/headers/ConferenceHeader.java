/*
 * Wraps a conference value in a text header tagged with the CONFERENCE header type, storing it
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ConferenceHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CONFERENCE;

	public ConferenceHeader(String value) {
		super(TYPE, value);
	}
}
