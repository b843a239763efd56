/*
 * Wraps an answer-time value in a text header tagged ANSWER_TIME; the string is never parsed as a
 * time.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class AnswerTimeHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.ANSWER_TIME;

	public AnswerTimeHeader(String value) {
		super(TYPE, value);
	}
}
