/*
 * Wraps a text value as a header with the fixed NEW_MESSAGES type, handing both to TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class NewMessagesHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.NEW_MESSAGES;

    public NewMessagesHeader(String value) {
        super(TYPE, value);
    }
}
