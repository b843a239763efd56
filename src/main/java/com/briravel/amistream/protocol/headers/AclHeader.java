/*
 * Wraps an ACL value in a text header tagged with the ACL header type, storing it as given.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AclHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.ACL;

	public AclHeader(String value) {
		super(TYPE, value);
	}
}
