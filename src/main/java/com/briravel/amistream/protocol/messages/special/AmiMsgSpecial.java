package com.briravel.amistream.protocol.messages.special;

import com.briravel.amistream.conf.ConnectionType;
import com.briravel.amistream.protocol.headers.common.Header;
import com.briravel.amistream.protocol.headers.special.SpecialHeader;
import com.briravel.amistream.protocol.headers.special.SpecialWelcomeHeader;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.AmiMessageType;

import java.util.HashSet;
import java.util.Set;

/**
 * Special message carrying special headers. A welcome header marks it as a welcome message.
 */
public class AmiMsgSpecial extends AmiMessage {

    private final Set<SpecialHeader> specialHeaders = new HashSet<>();

    private SpecialWelcomeHeader specialWelcomeHeader;

    public AmiMsgSpecial(SpecialHeader header, ConnectionType connectionType, String connectionId) {
        super(AmiMessageType.SPECIAL, connectionType, connectionId);
        // Calls the override below, so a welcome header is noticed here.
        this.addHeader(header);
    }

    public Set<SpecialHeader> getHeaders() {
        return this.specialHeaders;
    }

    /**
     * Overrides the base addHeader, so every special header added, also by the parser, is kept in
     * the set and a welcome header is noticed.
     */
    @Override
    public void addHeader(Header header) {
        if (header instanceof SpecialWelcomeHeader) {
            this.specialWelcomeHeader = (SpecialWelcomeHeader) header;
        }
        if (header instanceof SpecialHeader) {
            this.specialHeaders.add((SpecialHeader) header);
        }
        super.addHeader(header);
    }

    /**
     * True once any SpecialWelcomeHeader has been added.
     */
    public boolean isWelcomeMessage() {
        return this.specialWelcomeHeader != null;
    }

    public SpecialWelcomeHeader getWelcomeHeader() {
        return specialWelcomeHeader;
    }

    /**
     * Always prints "AmiMsgSpecial[]", with no header content.
     */
    @Override
    public String toTextPresentation() {
        StringBuffer builder = new StringBuffer();
        builder.append(AmiMsgSpecial.class.getSimpleName());
        builder.append("[");
        builder.append("]");
        return builder.toString();
    }

    @Override
    public String toString() {
        return toTextPresentation();
    }
}
