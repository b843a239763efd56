/*
 * Builds special AMI messages that each wrap a single special header: a welcome message holding
 * the given AMI version, and a keepalive whose header text is empty.
 */
package com.briravel.amistream.protocol.factories;

import com.briravel.amistream.conf.ConnectionType;
import com.briravel.amistream.protocol.headers.special.SpecialHeader;
import com.briravel.amistream.protocol.headers.special.SpecialWelcomeHeader;
import com.briravel.amistream.protocol.messages.special.AmiMsgSpecial;

public class SpecialMessageFactory extends AbstractMessageFactory {

	public static AmiMsgSpecial createAsteriskWelcomeMessage(String amiVersion) {
		SpecialWelcomeHeader specialHeader = new SpecialWelcomeHeader(amiVersion);
		// Only the welcome message uses the SERVER connection type, while the keepalive uses the
		// proxy type like the other factories.
		AmiMsgSpecial result = new AmiMsgSpecial(specialHeader, ConnectionType.SERVER, PROXY_PROCESSOR_ID);
		
		return result;
	}

	public static AmiMsgSpecial createKeepaliveMessage() {
		SpecialHeader specialHeader = new SpecialHeader("");
		AmiMsgSpecial result = new AmiMsgSpecial(specialHeader, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);
		
		return result;
	}
}
