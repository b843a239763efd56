/*
 * Enumerates known Asterisk release numbers, newest first, and maps a reported version string onto
 * the best-scoring one.
 */
package com.briravel.amistream.protocol.conf;

import com.briravel.commons.libs.text.str.StringHelper;

public enum AsteriskVersion {
	V_22("22"),
	V_21("21"),
	V_20("20"),
	V_19("19"),
	V_18("18"),
	V_17("17"),
	V_16("16"),
	V_15("15"),
	V_14("14"),
	V_13("13"),
	V_12("12"),
	V_11("11"),
	V_10("10"),
	V_1_8("1.8"),
	V_1_6("1.6"),
	V_1_4("1.4"),
	V_1_2("1.2"),
	V_1_0("1.0"),
	UNKNOWN("unknown");
	
	private String value;
	
	private AsteriskVersion(String value) {
		this.value = value;
	}
	
	/**
	 * Uses the same scoring as AmiVersion.parse: the highest positive getCommonCharsNumber score
	 * wins, or UNKNOWN if there is none. The strict comparison keeps the first of equal scores,
	 * and constants run newest first, so a tie resolves to the newer release.
	 */
	public static AsteriskVersion parse(String value) {
		value = value.trim();
		AsteriskVersion result = UNKNOWN;
		int resultCommonLength = 0;
		int commonCharsLength;
		for (AsteriskVersion type : values()) {
			commonCharsLength = StringHelper.COMPARE.getCommonCharsNumber(type.value, value);
			if (commonCharsLength == 0) {
				continue;
			}
			if (result == null) {
				result = type;
				resultCommonLength = commonCharsLength;
				continue;
			}
			if (resultCommonLength < commonCharsLength) {
				resultCommonLength = commonCharsLength;
				result = type;
			}
		}
		return result;
	}
}
