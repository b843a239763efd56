/*
 * Ties the UNIQUEID_1 header type to a text value through the TextHeader constructor; it pairs
 * with Uniqueid2Header as a separate type.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class Uniqueid1Header extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.UNIQUEID_1;
	public Uniqueid1Header(String value) {
		super(Uniqueid1Header.TYPE, value);
	}
}
