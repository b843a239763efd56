/*
 * Moves an existing channel to another dialplan location by sending a Redirect action through the
 * ClientActionTransaction flow. The constructor stores the channel id and the target context,
 * extension and priority. createAction combines these with this transaction's action id, and the
 * response hooks log the outcome with the channel id.
 */
package com.briravel.amistream.connection.client.transaction;

import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.protocol.factories.ActionFactory;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedirectTransaction extends ClientActionTransaction {

    protected static final Logger log = LoggerFactory.getLogger(RedirectTransaction.class);

    private String channelId;
    private String context;
    private String extension;
    private String priority;

    public RedirectTransaction(String channelId, ClientConnection clientConnection, String context, String extension, String priority) {
        // In this constructor the channel id comes before the connection, unlike the Originate
        // constructors where the connection comes first.
        super(clientConnection, true);
        this.channelId = channelId;
        this.context = context;
        this.extension = extension;
        this.priority = priority;
    }

    protected AmiAction createAction() {
        return ActionFactory.createRedirectAction(getAmiActionId(), channelId, context, extension, priority);
    }

    @Override
    protected void processOkResponse(AmiResponse response) {
        super.processOkResponse(response);
        log.debug(String.format("redirect action is completed successfully [ChannelID=%s]", channelId));
    }

    @Override
    protected void processErrorResponse(AmiResponse response) {
        // The OK hook calls the parent but this one does not, so an error response only produces
        // the debug line.
        log.debug(String.format("Got error response on redirect action [ChannelID=%s]", channelId));
    }

}
