/*
 * Holds an EXTEN text header and, at construction, also parses its value into an
 * AsteriskSpecialExtensionType.
 */
package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;
import com.briravel.asterisk.commons.AsteriskSpecialExtensionType;

public class ExtenHeader extends TextHeader {
    public final static AmiHeaderType TYPE = AmiHeaderType.EXTEN;

    private AsteriskSpecialExtensionType special;

    public ExtenHeader(String value) {
        super(TYPE, value);
        // A null result from parse is what makes isSpecialExtension report false.
        special = AsteriskSpecialExtensionType.parse(value);
    }

    public boolean hasExtension() {
        // Checks the value inherited from TextHeader, so a null value means no extension.
        return value != null;
    }

    public String getExtension() {
        return value;
    }

    public boolean isSpecialExtension() {
        return special != null;
    }

    public AsteriskSpecialExtensionType getSpecialExtensionType() {
        return special;
    }
}
