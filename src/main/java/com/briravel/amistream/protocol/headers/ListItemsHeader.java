/*
 * Wraps a text value as a header with the fixed LIST_ITEMS type, handing both to TextHeader.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;

public class ListItemsHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.LIST_ITEMS;

    public ListItemsHeader(String value) {
        super(TYPE, value);
    }
}
