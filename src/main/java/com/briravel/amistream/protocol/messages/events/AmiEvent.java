/*
 * Wraps an incoming event as an AmiMessage of type EVENT and keeps its EventHeader in a field, so
 * the event type is read without searching the headers. It also renders the event as one
 * fixed-width text line.
 */
package com.briravel.amistream.protocol.messages.events;

import com.briravel.amistream.conf.ConnectionType;
import com.briravel.amistream.protocol.conf.AmiEventType;
import com.briravel.amistream.protocol.headers.EventHeader;
import com.briravel.amistream.protocol.headers.common.Header;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.AmiMessageType;

public class AmiEvent extends AmiMessage {

    private EventHeader eventHeader;

    public AmiEvent(EventHeader eventHeader, ConnectionType connectionType, String connectionId) {
        super(AmiMessageType.EVENT, connectionType, connectionId);
        this.eventHeader = eventHeader;
        // addHeader is overridden below, so this call runs that override: it stores the header in
        // the field again and then passes it to the base class.
        addHeader(eventHeader);
    }

    public AmiEventType eventType() {
        // Null when no EventHeader is set, as when the constructor was given null.
        return this.eventHeader != null ? this.eventHeader.getEventType() : null;
    }

    public EventHeader getEventHeader() {
        return eventHeader;
    }

    @Override
    public void addHeader(Header header) {
        // A later EventHeader replaces the stored one, so eventType follows the last one added.
        if (header instanceof EventHeader) this.eventHeader = (EventHeader) header;
        super.addHeader(header);
    }

    @Override
    public String toTextPresentation() {
        String channelId = this.getChannelId();
        String actionId = this.getActionId();
        // A missing id prints as N/A. For example, a null channel id becomes ChannelId=N/A.
        channelId = (channelId != null) ? "ChannelId" + "=" + channelId : "ChannelId" + "=" + "N/A";
        actionId = (actionId != null) ? "ActionId" + "=" + actionId : "ActionId" + "=" + "N/A";
        // %20s and %40s pad each part on the left to at least that width and never cut longer
        // values.
        return String.format("AmiEvent[%20s, %40s, %20s]", this.eventHeader.getValue(), channelId, actionId);
    }

    @Override
    public String toString() {
        return toTextPresentation();
    }
}
