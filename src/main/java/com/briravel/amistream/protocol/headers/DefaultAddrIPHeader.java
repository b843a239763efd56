/*
 * Wraps a text value as a header with the fixed DEFAULT_ADDR_IP type, passing both to TextHeader
 * at construction.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class DefaultAddrIPHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.DEFAULT_ADDR_IP;

    public DefaultAddrIPHeader(String value) {
        super(TYPE, value);
    }
}
