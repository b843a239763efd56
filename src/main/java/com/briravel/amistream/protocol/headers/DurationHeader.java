/*
 * Wraps a text value as a header with the fixed DURATION type, handing both to TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class DurationHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.DURATION;

    public DurationHeader(String value) {
        super(TYPE, value);
    }
}
