package com.briravel.amistream.protocol.headers.common;

import com.briravel.amistream.protocol.conf.AmiHeaderType;

/**
 * Very common header that works with text values.
 */
public class TextHeader extends Header {
	
	protected String value;

	public TextHeader(AmiHeaderType type, String value) {
		super(type);
		// The value may be null; toTextPresentation then appends the text "null".
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
	public String getValueAsString() {
		return value;
	}
	
	/**
	 * Set value of this header.
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toTextPresentation() {
		StringBuilder builder = new StringBuilder();
		builder.append( getTypeAsString() );
		builder.append(": ");
		builder.append(value);
		return builder.toString();
	}

}
