package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

/**
 * Wraps a text value as a header with the fixed EVENTS type, handing both to TextHeader.
 */
public class EventsHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.EVENTS;

    public EventsHeader(String value) {
        super(TYPE, value);
    }
}
