/*
 * Ties the UNIQUEID_2 header type to a text value through the TextHeader constructor; it pairs
 * with Uniqueid1Header as a separate type.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class Uniqueid2Header extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.UNIQUEID_2;
	public Uniqueid2Header(String value) {
		super(Uniqueid2Header.TYPE, value);
	}
}
