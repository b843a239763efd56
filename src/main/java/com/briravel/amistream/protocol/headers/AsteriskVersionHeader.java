/*
 * Text header for the ASTERISK_VERSION type that keeps both the raw string and a parsed
 * AsteriskVersion for typed access.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.conf.AsteriskVersion;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AsteriskVersionHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.ASTERISK_VERSION;

	private AsteriskVersion asteriskVersion;

	public AsteriskVersionHeader(String value) {
		super(TYPE, value);
		// Parsed once here, after the superclass stores the raw text; getVersion hands back this
		// cached object.
		asteriskVersion = AsteriskVersion.parse(value);
	}

	public AsteriskVersion getVersion() {
		return asteriskVersion;
	}
}
