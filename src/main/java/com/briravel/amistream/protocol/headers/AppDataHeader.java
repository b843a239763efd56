/*
 * Wraps application data in a text header tagged with the APP_DATA header type, storing it
 * unparsed.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AppDataHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.APP_DATA;

	public AppDataHeader(String value) {
		super(TYPE, value);
	}
}
