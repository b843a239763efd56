/*
 * Ties the STATUS header type to a text value through the TextHeader constructor and adds no
 * behavior.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class StatusHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.STATUS;
	public StatusHeader(String value) {
		super(StatusHeader.TYPE, value);
	}
}
