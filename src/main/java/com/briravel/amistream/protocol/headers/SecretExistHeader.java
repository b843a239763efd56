/*
 * Ties the SECRET_EXIST header type to a text value by passing both to the TextHeader constructor,
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class SecretExistHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.SECRET_EXIST;
	public SecretExistHeader(String value) {
		super(SecretExistHeader.TYPE, value);
	}
}
