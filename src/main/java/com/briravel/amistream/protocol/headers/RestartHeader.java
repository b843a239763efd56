/*
 * Ties the RESTART header type to a text value by passing both to the TextHeader constructor, with
 * no extra logic.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class RestartHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.RESTART;
	public RestartHeader(String value) {
		super(RestartHeader.TYPE, value);
	}
}
