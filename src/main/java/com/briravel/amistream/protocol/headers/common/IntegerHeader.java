package com.briravel.amistream.protocol.headers.common;

import com.briravel.amistream.protocol.conf.AmiHeaderType;

/**
 * Common header that stores integral value.
 */
public abstract class IntegerHeader extends Header {
	
	private String str;
	private int value;
	
	protected IntegerHeader(AmiHeaderType type, String value) {
		super(type);
		setValue(value);
	}
	
	public int getValue() {
		return value;
	}
	
	public String getValueAsString() {
		return str;
	}
	
	/**
	 * Set value of this header. Value is given as text and will parsed to integer value.
	 * 
	 * @param value
	 */
	protected void setValue(String value) {
		// str keeps the text exactly as received, so getValueAsString can differ from the parsed
		// int, for example "007" against 7.
		this.str = value;
		// Integer.parseInt throws NumberFormatException on null, empty or non-numeric text and on
		// values outside the int range; str has already been assigned by then.
		this.value = Integer.parseInt( value );
	}

	/**
	 * Set value of this header. Change the integral value and the string value will
	 * be filled with String.valueOf(intValue) value
	 * 
	 * @param value
	 */
	protected void setValue(int value) {
		this.str = Integer.toString(value);
		this.value = value;
	}
	
	@Override
	public String toTextPresentation() {
		StringBuilder builder = new StringBuilder();
		builder.append( getTypeAsString() );
		builder.append(": ");
		// Prints the parsed int, not the original text, so "007" comes out as 7.
		builder.append(value);
		return builder.toString();
	}

}
