/*
 * Wraps a text value as a header with the fixed DIRECTION type, handing both to TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class DirectionHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.DIRECTION;

    public DirectionHeader(String value) {
        super(TYPE, value);
    }
}
