/*
 * Wraps a text value as a header with the fixed DYNAMIC type, handing both to TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class DynamicHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.DYNAMIC;

    public DynamicHeader(String value) {
        super(TYPE, value);
    }
}
