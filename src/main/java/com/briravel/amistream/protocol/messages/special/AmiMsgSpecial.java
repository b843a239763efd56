package com.briravel.amistream.protocol.messages.special;

import com.briravel.amistream.conf.ConnectionType;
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
        // Calls the package-private SpecialHeader overload below, so a welcome header is noticed
        // here.
        this.addHeader(header);
    }

    public Set<SpecialHeader> getHeaders() {
        return this.specialHeaders;
    }

    /**
     * This overload takes SpecialHeader, so it sits beside the base addHeader and does not
     * override it. Only calls resolved to this type set the welcome field.
     */
    void addHeader(SpecialHeader specialHeader) {
        if (specialHeader instanceof SpecialWelcomeHeader) {
            this.specialWelcomeHeader = (SpecialWelcomeHeader) specialHeader;
        }
        super.addHeader(specialHeader);
    }

    /**
     * True once any SpecialWelcomeHeader has been added through the overload.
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
