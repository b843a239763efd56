/*
 * Wraps a reply as an AmiMessage of type RESPONSE. It keeps its ResponseHeader and ActionIdHeader
 * in fields, which addHeader fills as headers arrive, so success, type and action id are answered
 * without a search. The Message header is looked up among the headers on each call instead.
 * toTextPresentation joins channel id, action id and the optional message into one line.
 */
package com.briravel.amistream.protocol.messages.responses;

import com.briravel.amistream.conf.ConnectionType;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.conf.AmiResponseType;
import com.briravel.amistream.protocol.headers.ActionIdHeader;
import com.briravel.amistream.protocol.headers.MessageHeader;
import com.briravel.amistream.protocol.headers.ResponseHeader;
import com.briravel.amistream.protocol.headers.common.Header;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.AmiMessageType;

public class AmiResponse extends AmiMessage {

    private ResponseHeader responseHeader;
    private ActionIdHeader actionIdHeader;

    public AmiResponse(ResponseHeader responseHeader, ConnectionType connectionType, String connectionId) {
        super(AmiMessageType.RESPONSE, connectionType, connectionId);
        this.responseHeader = responseHeader;
        // addHeader is overridden below, so this call runs that override: it stores the header in
        // the field again and then passes it to the base class.
        addHeader(responseHeader);
    }

    public AmiResponseType responseType() {
        return this.responseHeader != null ? this.responseHeader.getResponseType() : null;
    }

    public boolean isSuccessResponse() {
        // False both when the header is missing and when it has no response type, so an unparsed
        // reply never counts as a success.
        return this.responseHeader != null ?
                ((this.responseHeader.getResponseType() != null) ? this.responseHeader.getResponseType().isSuccess() : false) : false;
    }

    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    @Override
    public String getActionId() {
        // Uses only the ActionIdHeader kept by addHeader, not the inherited method, so this is
        // null until such a header is added.
        return this.actionIdHeader != null ? this.actionIdHeader.getValue() : null;
    }

    @Override
    public ActionIdHeader getActionIdHeader() {
        return actionIdHeader;
    }

    public boolean hasMessage() {
        MessageHeader header = this.getMessageHeader();
        // A Message header whose value is null counts as no message.
        return (header != null) ? header.getValue() != null : false;
    }

    public String getMessage() {
        MessageHeader header = this.getMessageHeader();
        return header != null ? header.getValue() : null;
    }

    public MessageHeader getMessageHeader() {
        // Not cached in a field: it is looked up by AmiHeaderType.MESSAGE and cast to
        // MessageHeader each time.
        return getHeader(AmiHeaderType.MESSAGE, MessageHeader.class);
    }

    @Override
    public void addHeader(Header header) {
        // A later header of either type replaces the stored one. Every header, of any type, still
        // goes on to the base class.
        if (header instanceof ResponseHeader) {
            this.responseHeader = (ResponseHeader) header;
        } else if (header instanceof ActionIdHeader) {
            this.actionIdHeader = (ActionIdHeader) header;
        }
        super.addHeader(header);
    }

    @Override
    public String toTextPresentation() {
        String channelId = this.getChannelId();
        String actionId = this.getActionId();
        String message = this.getMessage();
        channelId = (channelId != null) ? "ChannelId" + "=" + channelId : "ChannelId" + "=" + "N/A";
        actionId = (actionId != null) ? "ActionId" + "=" + actionId : "ActionId" + "=" + "N/A";
        // With no message the whole part, comma included, is left out. A message of Success adds
        // ", Message=Success" after the action id.
        message = (message != null) ? ", " +"Message" + "=" + message : "";
        return String.format("AmiResponse[%40s, %20s%s]", channelId, actionId, message);
    }

    @Override
    public String toString() {
        return toTextPresentation();
    }
}
