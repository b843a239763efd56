/*
 * Holds a message's action as a parsed action type rather than raw text. It renders that type back
 * into one header line.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiActionType;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.Header;

public class ActionHeader extends Header {
	public static final AmiHeaderType TYPE = AmiHeaderType.ACTION;

	/**
	 * Action type carried by this header.
	 */
	private final AmiActionType value;

	public static final String AAA = "";
	/**
	 * The raw text goes through AmiActionType.parse, so the stored value is whatever that parse
	 * yields for the string.
	 */
	public ActionHeader(String value) {
		super(TYPE);
		this.value = AmiActionType.parse(value);
	}

	public ActionHeader(AmiActionType value) {
		super(TYPE);
		this.value = value;
	}

	public AmiActionType getValue() {
		return this.value;
	}

	public String getValueAsString() {
		return this.value.getStringPresentation();
	}

	/**
	 * Builds a single line from the header type name, a colon and a space, then the action's
	 * string form.
	 */
	@Override
	public String toTextPresentation() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.getTypeAsString());
		builder.append(": ");
		builder.append(this.value.getStringPresentation());
		return builder.toString();
	}

}
