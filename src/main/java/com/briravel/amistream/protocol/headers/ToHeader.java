/*
 * Ties the TO header type to a text value by passing both to the TextHeader constructor,
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ToHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.TO;
	public ToHeader(String value) {
		super(ToHeader.TYPE, value);
	}
}
