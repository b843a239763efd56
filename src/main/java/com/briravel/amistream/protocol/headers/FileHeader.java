/*
 * Wraps a text value as a header of fixed FILE type, stored by TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class FileHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.FILE;

    public FileHeader(String value) {
        super(TYPE, value);
    }
}
