/*
 * Ties the SOURCE header type to a text value through the TextHeader constructor and adds no
 * behavior.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class SourceHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.SOURCE;
	public SourceHeader(String value) {
		super(SourceHeader.TYPE, value);
	}
}
