/*
 * TextHeader subclass passing type and value straight through, with no behaviour of its own.
 */
package com.briravel.amistream.protocol.headers.common;

import com.briravel.amistream.protocol.conf.AmiHeaderType;

public class TextHeader22 extends TextHeader {

	public TextHeader22(AmiHeaderType type, String value) {
		super(type, value);
	}

}
