/*
 * Ties the VARIABLE header type to a text value by passing both to the TextHeader constructor,
 * with no extra logic.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class VariableHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.VARIABLE;
	public VariableHeader(String value) {
		super(VariableHeader.TYPE, value);
	}
}
