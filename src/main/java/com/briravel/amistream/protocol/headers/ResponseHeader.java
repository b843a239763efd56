/*
 * Holds a response header in two forms, the raw text and an AmiResponseType, and can be built from
 * either one. The String constructor parses the text into the enum, and the enum constructor takes
 * the text from the enum's string presentation. isOkResponse checks whether the type is SUCCESS,
 * and toTextPresentation writes the stored text after the type name.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.conf.AmiResponseType;
import com.briravel.amistream.protocol.headers.common.Header;

public class ResponseHeader extends Header{
	public final static AmiHeaderType TYPE = AmiHeaderType.RESPONSE;
	private final AmiResponseType responseType;
	private final String value;
	
	public ResponseHeader(String value) {
		super(ResponseHeader.TYPE);
		this.responseType = AmiResponseType.parse(value);
		// The input text is stored unchanged, so toTextPresentation repeats exactly what was
		// parsed and does not write a normalized form.
		this.value = value;
	}
	

	public ResponseHeader(AmiResponseType value) {
		super(ResponseHeader.TYPE);
		this.responseType = value;
		this.value = value.getStringPresentation();
	}
	
	public AmiResponseType getResponseType() {
		return this.responseType;
	}
	
	public boolean isOkResponse() {
		// Identity comparison works here because enum constants are singletons.
		return this.getResponseType() == AmiResponseType.SUCCESS;
	}

	public String getValue() {
		return this.value;
	}
	
	public String getValueAsString() {
		return this.value;
	}
	
	@Override
	public String toTextPresentation(){
		// The output reads as getTypeAsString(), then ": ", then the stored value.
		StringBuilder builder = new StringBuilder();
		
		builder.append(this.getTypeAsString());
		builder.append(": ");
		builder.append(this.value);
		
		return builder.toString();
	}
}
