/*
 * Ties the SEQUENCE_NUMBER header type to a text value through the TextHeader constructor; the
 * value stays text and is not parsed.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class SequenceNumberHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.SEQUENCE_NUMBER;
	public SequenceNumberHeader(String value) {
		super(SequenceNumberHeader.TYPE, value);
	}
}
