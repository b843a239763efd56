/*
 * Wraps a CDR-enabled flag in a text header tagged CORE_CDR_ENABLED, keeping it as text, not a
 * boolean.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CoreCDRenabledHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CORE_CDR_ENABLED;

	public CoreCDRenabledHeader(String value) {
		super(TYPE, value);
	}
}
