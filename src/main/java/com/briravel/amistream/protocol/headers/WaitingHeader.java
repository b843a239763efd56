/*
 * Text header whose type is fixed to WAITING; its public TYPE field is what Header.getType(Class)
 * reads reflectively.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class WaitingHeader extends TextHeader {
	
	public static final AmiHeaderType TYPE = AmiHeaderType.WAITING;

	public WaitingHeader(String value) {
		super(TYPE, value);
	}

}
