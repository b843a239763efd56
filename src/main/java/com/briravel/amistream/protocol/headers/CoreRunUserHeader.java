/*
 * Wraps a text value as a header with the fixed CORE_RUN_USER type, handing both to TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CoreRunUserHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.CORE_RUN_USER;

    public CoreRunUserHeader(String value) {
        super(TYPE, value);
    }
}
