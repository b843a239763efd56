/*
 * Wraps a text value as a header with the fixed INCOMING_LIMIT type, passing both to TextHeader at
 * construction.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class IncomingLimitHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.INCOMING_LIMIT;

    public IncomingLimitHeader(String value) {
        super(TYPE, value);
    }
}
