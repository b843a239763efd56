/*
 * Wraps a command string in a text header tagged with the COMMAND header type, storing it
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CommandHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.COMMAND;

	public CommandHeader(String value) {
		super(TYPE, value);
	}
}
