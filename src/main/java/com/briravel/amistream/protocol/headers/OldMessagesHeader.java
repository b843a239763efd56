/*
 * Ties the OLD_MESSAGES header type to a text value through the TextHeader constructor; the value
 * is kept as given.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class OldMessagesHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.OLD_MESSAGES;
	public OldMessagesHeader(String value) {
		super(OldMessagesHeader.TYPE, value);
	}
}
