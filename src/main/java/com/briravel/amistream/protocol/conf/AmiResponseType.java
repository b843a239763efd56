/*
 * Enumerates AMI response statuses and parses the response value case-insensitively after
 * trimming, falling back to UNKNOWN.
 */
package com.briravel.amistream.protocol.conf;

public enum AmiResponseType {
	
	SUCCESS("Success"),
	FOLLOWS("Follows"),
	GOODBYE("Goodbye"),
	FAILURE("Failure"),
	ERROR("Error"),
	UNKNOWN("Unknown");
	
	private String str;
	
	/**
	 * GOODBYE counts as success alongside SUCCESS. FOLLOWS, FAILURE, ERROR and UNKNOWN return
	 * false.
	 */
	public boolean isSuccess() {
		return this == SUCCESS || this == GOODBYE;
	}
	
	public boolean isUnknown() {
		return this == UNKNOWN;
	}
	
	private AmiResponseType(String str) {
		this.str = str;
	}

	public String getStringPresentation() {
		return str;
	}
	
	public static AmiResponseType parse(String str) {
		str = str.trim();
		for (AmiResponseType type : values()) {
			if (type.str.equalsIgnoreCase(str)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
