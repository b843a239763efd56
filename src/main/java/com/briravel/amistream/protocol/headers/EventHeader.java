/*
 * Holds an EVENT header as both its raw string and an AmiEventType, built from either one; the
 * string form is what gets written out.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiEventType;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.Header;

public class EventHeader extends Header {
    public final static AmiHeaderType TYPE = AmiHeaderType.EVENT;

    private final AmiEventType eventType;

    private final String value;

    public EventHeader(String value) {
        super(TYPE);
        // The received string is kept unchanged beside the parsed type, so output repeats the
        // input whatever parse returns.
        this.eventType = AmiEventType.parse(value);
        this.value = value;
    }

    public EventHeader(AmiEventType value) {
        super(TYPE);
        this.eventType = value;
        // The enum's own string form becomes the written value here.
        this.value = value.getStringPresentation();
    }

    public AmiEventType getEventType() {
        return eventType;
    }

    public String getValue() {
        return value;
    }

    public String getValueAsString() {
        return value;
    }

    @Override
    public String toTextPresentation() {
        StringBuilder builder = new StringBuilder();
        builder.append(getTypeAsString());
        builder.append(": ");
        builder.append(value);
        return builder.toString();
    }
}
