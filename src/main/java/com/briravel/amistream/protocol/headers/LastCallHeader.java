/*
 * Wraps a text value as a header with the fixed LAST_CALL type, handing both to TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class LastCallHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.LAST_CALL;

    public LastCallHeader(String value) {
        super(TYPE, value);
    }
}
