/*
 * Text header for the ACTION_ID type whose value can be replaced after construction.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ActionIdHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.ACTION_ID;

	public ActionIdHeader(String value) {
		super(TYPE, value);
	}

	/**
	 * Replaces the stored id in place through the inherited setValue.
	 */
	public void setActionId(String actionId) {
		this.setValue(actionId);
	}
}
