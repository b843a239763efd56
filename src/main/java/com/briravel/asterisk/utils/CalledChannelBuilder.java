/*
 * Builds a dial channel string "DRIVER/extension@peerProfile" for the PJSIP or SIP driver; e.g.
 * PJSIP, 100, trunk gives "PJSIP/100@trunk", and any other driver throws IllegalArgumentException.
 */
package com.briravel.asterisk.utils;

import com.briravel.asterisk.commons.DriverType;

public class CalledChannelBuilder {

	public static String build(final String extension, final String peerProfile, DriverType driver) {

		final String channel;
		
		switch (driver) {
			case PJSIP -> channel = "PJSIP/%s@%s".formatted(extension, peerProfile);
			case SIP -> channel = "SIP/%s@%s".formatted(extension, peerProfile);
			default -> throw new IllegalArgumentException("Unexpected value: " + driver.name());
		}

		return channel;
	}
}
