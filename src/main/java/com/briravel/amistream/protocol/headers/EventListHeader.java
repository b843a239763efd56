package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

/**
 * Wraps a text value as a header with the fixed EVENT_LIST type, handing both to TextHeader.
 */
public class EventListHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.EVENT_LIST;

    public EventListHeader(String value) {
        super(TYPE, value);
    }
}
