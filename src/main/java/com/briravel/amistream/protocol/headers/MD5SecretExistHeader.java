/*
 * Wraps a text value as a header with the fixed MD5_SECRET_EXIST type, passing both to TextHeader
 * at construction.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class MD5SecretExistHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.MD5_SECRET_EXIST;

    public MD5SecretExistHeader(String value) {
        super(TYPE, value);
    }
}
