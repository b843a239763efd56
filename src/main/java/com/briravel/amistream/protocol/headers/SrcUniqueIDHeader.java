/*
 * Ties the SRC_UNIQUE_ID header type to a text value by handing both to the TextHeader
 * constructor, unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class SrcUniqueIDHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.SRC_UNIQUE_ID;
	public SrcUniqueIDHeader(String value) {
		super(SrcUniqueIDHeader.TYPE, value);
	}
}
