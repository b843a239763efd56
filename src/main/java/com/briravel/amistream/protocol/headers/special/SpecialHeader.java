/*
 * Header of type AMI_SPECIAL that carries one raw line of a message; its public TYPE field serves
 * Header.getType(Class) lookups.
 */
package com.briravel.amistream.protocol.headers.special;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.Header;

public class SpecialHeader extends Header {
	
	public static final AmiHeaderType TYPE = AmiHeaderType.AMI_SPECIAL;
	
	/**
	 * Value string taken from message.
	 */
	private final String value;
	

	public SpecialHeader(String value) {
		super(TYPE);
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
	public String getValueAsString() {
		return value;
	}

	@Override
	public String toTextPresentation() {
		StringBuilder builder = new StringBuilder();
		// Only the value is written, with no type name or ': ' separator, so toAmiFormat yields
		// the bare line plus CRLF.
		builder.append(value);
		return builder.toString();
	}


}
