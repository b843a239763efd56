/*
 * Wraps billable seconds in a text header tagged BILLABLE_SECONDS; the number stays a string and
 * is not parsed.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class BillableSecondsHeader extends TextHeader {
	public static final AmiHeaderType TYPE = AmiHeaderType.BILLABLE_SECONDS;

	public BillableSecondsHeader(String value) {
		super(TYPE, value);
	}
}
