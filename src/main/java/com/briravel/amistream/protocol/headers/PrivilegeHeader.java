/*
 * Ties the PRIVILEGE header type to a text value by handing both to the TextHeader constructor,
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class PrivilegeHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.PRIVILEGE;
	public PrivilegeHeader(String value) {
		super(PrivilegeHeader.TYPE, value);
	}
}
