/*
 * Wraps a text value as a header of fixed DATA type, stored by TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class DataHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.DATA;

    public DataHeader(String value) {
        super(TYPE, value);
    }
}
