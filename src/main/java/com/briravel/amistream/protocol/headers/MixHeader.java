/*
 * Wraps a text value as a header of fixed MIX type, stored by TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class MixHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.MIX;

    public MixHeader(String value) {
        super(TYPE, value);
    }
}
