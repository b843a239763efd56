/*
 * Wraps a text value as a header with the fixed DEST_CHANNEL type, handing both to TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class DestChannelHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.DEST_CHANNEL;

    public DestChannelHeader(String value) {
        super(TYPE, value);
    }
}
