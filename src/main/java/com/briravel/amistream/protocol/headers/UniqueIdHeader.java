/*
 * Ties the UNIQUEID header type to a text value through the TextHeader constructor; this type is
 * separate from UNIQUEID_1 and UNIQUEID_2.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class UniqueIdHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.UNIQUEID;
	public UniqueIdHeader(String value) {
		super(UniqueIdHeader.TYPE, value);
	}
}
