/*
 * Wraps a text value as a header with the fixed DIAL_STATUS type, handing both to TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class DialStatusHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.DIAL_STATUS;

    public DialStatusHeader(String value) {
        super(TYPE, value);
    }
}
