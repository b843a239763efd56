/*
 * Wraps a text value as a header with the fixed CORE_REALTIME_ENABLED type, passing both to
 * TextHeader at construction.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class CoreRealTimeEnabledHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.CORE_REALTIME_ENABLED;

    public CoreRealTimeEnabledHeader(String value) {
        super(TYPE, value);
    }
}
