/*
 * Wraps a text value as a header of fixed COUNT type; the value stays text.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CountHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.COUNT;

    public CountHeader(String value) {
        super(TYPE, value);
    }
}
