/*
 * Wraps a text value as a header with the fixed DISPOSITION type, handing both to TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class DispositionHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.DISPOSITION;

    public DispositionHeader(String value) {
        super(TYPE, value);
    }
}
