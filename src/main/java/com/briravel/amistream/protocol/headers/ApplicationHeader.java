/*
 * Wraps an application name in a text header tagged with the APPLICATION header type, storing it
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ApplicationHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.APPLICATION;

	public ApplicationHeader(String value) {
		super(TYPE, value);
	}
}
