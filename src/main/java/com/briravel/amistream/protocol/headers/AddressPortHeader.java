/*
 * Wraps an address-and-port value in a text header tagged ADDRESS_PORT, keeping the raw string
 * unsplit.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AddressPortHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.ADDRESS_PORT;

	public AddressPortHeader(String value) {
		super(TYPE, value);
	}
}
