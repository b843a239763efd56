/*
 * Wraps a text value as a header with the fixed DESTINATION_CHANNEL type, passing both to
 * TextHeader at construction.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class DestinationChannelHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.DESTINATION_CHANNEL;

    public DestinationChannelHeader(String value) {
        super(TYPE, value);
    }
}
