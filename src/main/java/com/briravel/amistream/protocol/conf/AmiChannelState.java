/*
 * Maps channel states between numeric codes and text descriptions in both directions, returning
 * null, not UNKNOWN, when nothing matches.
 */
package com.briravel.amistream.protocol.conf;

public enum AmiChannelState {
	
	DOWN(0, "Down"),
	RSRVD(1, "Rsrvd"),
	OFFHOOK(2, "OffHook"),
	DIALING(3, "Dialing"),
	RING(4, "Ring"),
	RINGING(5, "Ringing"),
	UP(6, "Up"),
	BUSY(7, "Busy"),
	DIALING_OFFHOOK(8, "Dialing Offhook"),
	PRE_RING(9, "Pre-ring"),
	
	UNKNOWN(10, "Unknown");
	public final int code;
	public final String desc;
	
	private AmiChannelState(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}
	
	public static AmiChannelState parse(int code) {
		for (AmiChannelState state : values()) {
			if (state.code == code) {
				return state;
			}
		}
		return null;
	}
	
	/**
	 * Matching is exact and case-sensitive, so "up" or "Up " return null, and "Dialing Offhook"
	 * must include its space.
	 */
	public static AmiChannelState parse(String desc) {
		for (AmiChannelState state : values()) {
			if (state.desc.contentEquals(desc)) {
				return state;
			}
		}
		return null;
	}

}
