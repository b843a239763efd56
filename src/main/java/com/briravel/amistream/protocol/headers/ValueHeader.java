/*
 * Ties the VALUE header type to a text value through the TextHeader constructor; this type is
 * separate from VAL.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ValueHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.VALUE;
	public ValueHeader(String value) {
		super(ValueHeader.TYPE, value);
	}
}
