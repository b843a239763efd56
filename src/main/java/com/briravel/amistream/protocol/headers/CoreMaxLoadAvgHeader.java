/*
 * Wraps a text value as a header with the fixed CORE_MAX_LOAD_AVG type, passing both to TextHeader
 * at construction.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CoreMaxLoadAvgHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.CORE_MAX_LOAD_AVG;

    public CoreMaxLoadAvgHeader(String value) {
        super(TYPE, value);
    }
}
