/*
 * Wraps a text value as a header with the fixed DEST_UNIQUE_ID type, handing both to TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class DestUniqueIDHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.DEST_UNIQUE_ID;

    public DestUniqueIDHeader(String value) {
        super(TYPE, value);
    }
}
