/*
 * Sets a variable, either on one channel or with no channel when the id is null, by sending a
 * SetVar action through the ClientActionTransaction flow. The constructor stores the channel id,
 * variable name and value. createAction picks the factory overload by whether the channel id is
 * null, and the response hooks only log.
 */
package com.briravel.amistream.connection.client.transaction;

import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.protocol.factories.ActionFactory;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetVarTransaction extends ClientActionTransaction {

    protected static final Logger log = LoggerFactory.getLogger(SetVarTransaction.class);

    private String channelId;
    private String variable;
    private String value;

    public SetVarTransaction(String channelId, ClientConnection clientConnection, String variable, String value) {
        super(clientConnection, true);
        this.channelId = channelId;
        this.variable = variable;
        this.value = value;
    }

    protected AmiAction createAction() {
        // A null channel id selects the overload that names no channel. Any non-null id, even an
        // empty string, uses the channel form.
        if (channelId == null) {
            return ActionFactory.createSetVarAction(getAmiActionId(), variable, value);
        } else {
            return ActionFactory.createSetVarAction(getAmiActionId(), channelId, variable, value);
        }
    }

    @Override
    protected void processOkResponse(AmiResponse response) {
        super.processOkResponse(response);
        log.debug(String.format("redirect action is completed successfully [ChannelID=%s]", channelId));
    }

    @Override
    protected void processErrorResponse(AmiResponse response) {
        // The parent hook is not called on error, so the response is only logged.
        log.debug(String.format("Got error response on redirect action [ChannelID=%s]", channelId));
    }

}
