/*
 * Direction of a flow with a lowercase label and a three-character arrow for display; UNKNOWN uses
 * " X " so all arrows share one width.
 */
package com.briravel.commons.enums.io;

public enum EDirection {

	INCOMING("incoming", "<--"), 
	OUTGOING("outgoing", "-->"), 
	UNKNOWN("unknown", " X ");

	private String text;
	private String arrow;

	public boolean isIncoming() {
		return this == INCOMING;
	}
	
	public boolean isOutgoing() {
		return this == OUTGOING;
	}
	
	public boolean isUnknown() {
		return this == UNKNOWN;
	}
	
	public String getArrow() {
		return arrow;
	}

	public String getText() {
		return text;
	}

	private EDirection(String text, String arrow) {
		this.text = text;
		this.arrow = arrow;
	}
}
