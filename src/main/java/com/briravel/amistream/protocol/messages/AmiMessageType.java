package com.briravel.amistream.protocol.messages;

/**
 * Definition of all managed AMI message type. This enum doesn't report the concrete AMI version
 * nor level (it's up to managed AMI messages).
 */
public enum AmiMessageType {
	
	/**
	 * This is client action which will result in corresponding response.
	 */
	ACTION("action"),
	
	/**
	 * A response that follows the action sent with {@link #ACTION} type.
	 */
	RESPONSE("response"),
	
	/**
	 * Event is unsolicited message reporting change of state of entity in Asterisk.
	 */
	EVENT("event"),
	
	/**
	 * Special AMI messages (don't conform action-response format).
	 */
	SPECIAL("message"),
	
	/**
	 * Complete message intentionally not parsed and won't be.
	 */
	UNKNOWN("message"),
	
	/**
	 * SPECIAL and UNKNOWN both have the text "message", so getText cannot tell them apart.
	 */
	;

	
	/**
	 * Variable that keeps the textual representation of the message type
	 */
	private String text;
	
	
	/**
	 * Constructor.
	 * 
	 * @param text string AMI representation of message display
	 */
	private AmiMessageType( String text ) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public boolean isAction() {
		return (this == ACTION);
	}

	public boolean isEvent() {
		return (this == EVENT);
	}

	public boolean isResponse() {
		return (this == RESPONSE);
	}

	public boolean isSpecial() {
		return (this == SPECIAL);
	}

	
}
