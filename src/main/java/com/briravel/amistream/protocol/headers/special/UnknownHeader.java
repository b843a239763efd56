package com.briravel.amistream.protocol.headers.special;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.Header;

/**
 * Special header format, this header format is used for general header if other construction couldn't
 * be applied.
 */
public class UnknownHeader extends Header {
	
	/**
	 * All unknown headers share this one type, so in AmiMessage's type map each one replaces the
	 * previous; only orderedForOutput keeps all of them.
	 */
	public static final AmiHeaderType TYPE = AmiHeaderType.UNKNOWN;
	
	/**
	 * Value string taken from message.
	 */
	private final String value;
	
	/**
	 * The header name
	 */
	private final String header;

	public UnknownHeader( String header, String value ) {
		super(TYPE);
		this.header = header;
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
		// The header's own name is written instead of the type name, so it reappears as it was
		// received.
		builder.append(header);
		builder.append(": ");
		builder.append(value);
		return builder.toString();
	}


}
