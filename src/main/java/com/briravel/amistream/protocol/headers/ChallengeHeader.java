/*
 * Wraps a challenge value in a text header tagged with the CHALLENGE header type, storing it
 * unchanged.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ChallengeHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.CHALLENGE;

	public ChallengeHeader(String value) {
		super(TYPE, value);
	}
}
