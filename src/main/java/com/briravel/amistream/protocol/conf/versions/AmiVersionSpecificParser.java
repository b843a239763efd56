package com.briravel.amistream.protocol.conf.versions;

import com.briravel.amistream.protocol.headers.ChannelHeader;

public class AmiVersionSpecificParser {

	/**
	 * The channel id is the header's value in every AMI version handled here.
	 */
	public static String parseChannelIdHeader(ChannelHeader header) {
		// No trimming or splitting is done. The raw value is returned.
		return header.getValue();
	}
}
