/*
 * Enumerates known AMI version strings and maps a reported version string onto the closest-scoring
 * one.
 */
package com.briravel.amistream.protocol.conf;

import com.briravel.commons.libs.text.str.StringHelper;

public enum AmiVersion {
	V_1_0("1.0"),
	V_1_1("1.1"),
	V_1_2("1.2"),
	V_1_3("1.3"),
	V_2_0("2.0"),
	V_2_1("2.1"),
	V_2_2("2.2"),
	V_2_3("2.3"),
	V_2_4("2.4"),
	V_2_5("2.5"),
	V_2_6("2.6"),
	V_2_7("2.7"),
	V_2_8("2.8"),
	V_3_0("3.0"),
	V_4_0("4.0"),
	V_4_0_3("4.0.3"),
	V_5_0("5.0"),
	V_5_0_2("5.0.2"),
	V_6_0("6.0"),
	V_7_0("7.0"),
	V_7_0_1("7.0.1"),
	V_7_0_2("7.0.2"),
	V_7_0_3("7.0.3"),	
	V_7_0_3_1("7.0.3.1"),
	UNKNOWN("unknown");
	
	private String value;
	
	private AmiVersion(String value) {
		this.value = value;
	}
	
	/**
	 * Scores each constant against the trimmed input with
	 * StringHelper.COMPARE.getCommonCharsNumber and keeps the highest score. A score of zero is
	 * skipped, and ties keep the earlier constant because the comparison is strict. With no
	 * positive score the result stays UNKNOWN. Constants are listed oldest first, so ties favour
	 * older versions.
	 */
	public static AmiVersion parse(String value) {
		value = value.trim();
		AmiVersion result = UNKNOWN;
		int resultCommonLength = 0;
		int commonCharsLength;
		for (AmiVersion type : values()) {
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
