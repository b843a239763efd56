/*
 * Ties the OBJECT_NAME header type to a text value by passing both to the TextHeader constructor,
 * adding no behavior.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ObjectNameHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.OBJECT_NAME;
	public ObjectNameHeader(String value) {
		super(ObjectNameHeader.TYPE, value);
	}
}
