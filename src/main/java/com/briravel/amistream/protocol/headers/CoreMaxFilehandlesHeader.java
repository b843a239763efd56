/*
 * Wraps a maximum-filehandles value in a text header tagged CORE_MAX_FILEHANDLES; the number stays
 * an unparsed string.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CoreMaxFilehandlesHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CORE_MAX_FILEHANDLES;

	public CoreMaxFilehandlesHeader(String value) {
		super(TYPE, value);
	}
}
