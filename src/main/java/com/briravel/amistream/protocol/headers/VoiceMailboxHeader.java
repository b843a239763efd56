/*
 * Ties the VOICE_MAILBOX header type to a text value through the TextHeader constructor; the value
 * is kept exactly as given.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class VoiceMailboxHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.VOICE_MAILBOX;
	public VoiceMailboxHeader(String value) {
		super(VoiceMailboxHeader.TYPE, value);
	}
}
