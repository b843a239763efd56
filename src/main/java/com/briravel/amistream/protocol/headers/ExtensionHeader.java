/*
 * Wraps a text value as a header with the fixed EXTENSION type, handing both to TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ExtensionHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.EXTENSION;

    public ExtensionHeader(String value) {
        super(TYPE, value);
    }
}
