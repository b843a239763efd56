/*
 * Wraps a cause value in a text header tagged with the CAUSE header type, storing it unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CauseHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CAUSE;

	public CauseHeader(String value) {
		super(TYPE, value);
	}
}
