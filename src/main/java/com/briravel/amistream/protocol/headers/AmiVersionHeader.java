/*
 * Text header for the AMI_VERSION type that keeps both the raw string and a parsed AmiVersion.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.conf.AmiVersion;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AmiVersionHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.AMI_VERSION;

	private AmiVersion amiVersion;

	public AmiVersionHeader(String value) {
		super(TYPE, value);
		// Parsed once at construction; getVersion returns this cached result instead of parsing
		// again.
		amiVersion = AmiVersion.parse(value);
	}

	public AmiVersion getVersion() {
		return amiVersion;
	}

}
