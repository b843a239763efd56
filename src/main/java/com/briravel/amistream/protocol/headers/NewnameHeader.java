/*
 * Ties the NEWNAME header type to a text value by handing both to the TextHeader constructor;
 * nothing else is added.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class NewnameHeader extends TextHeader {
	public final static AmiHeaderType TYPE = AmiHeaderType.NEWNAME;
	public NewnameHeader(String value) {
		super(NewnameHeader.TYPE, value);
	}
}
