/*
 * Transaction that hangs up a channel by sending a Hangup action built from the channel id and
 * this transaction's action id. It ends on the first response. Success runs the shared handling,
 * including the callback, and then logs. An error response is only logged. Callers read the
 * outcome through isOkResponse or the boolean returned by execute.
 */
package com.briravel.amistream.connection.client.transaction;

import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.protocol.factories.ActionFactory;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HangupTransaction extends ClientActionTransaction
{
    // ------------------------------------------------------------------------------------------
    protected static final Logger log = LoggerFactory.getLogger(HangupTransaction.class);
    // ------------------------------------------------------------------------------------------
    private String channelId;
    // ------------------------------------------------------------------------------------------
    public HangupTransaction(
    				String channelId,
    				ClientConnection clientConnection)
    {
        // Passing true stops the transaction as soon as the Hangup response arrives.
        super(clientConnection, true);
        this.channelId = channelId;
    }
    // ------------------------------------------------------------------------------------------
    @Override
    protected AmiAction createAction()
    {
        // The transaction's action id goes into the action, so the action carries the same id as
        // this transaction.
        return ActionFactory.createHangupAction(
        			getAmiActionId(),
        			channelId
        );
    }
    // ------------------------------------------------------------------------------------------
    @Override
    protected void processOkResponse(AmiResponse response)
    {
        // Shared handling runs first, so the callback fires before the debug line is written.
        super.processOkResponse(response);
        log.debug(String.format("Hangup action is completed successfully [ChannelID=%s]", channelId));
    }
    // ------------------------------------------------------------------------------------------
    @Override
    protected void processErrorResponse(AmiResponse response)
    {
        // The callback is not run on this path, so a caller relying only on onCompletion receives
        // no notice of a failed hangup.
        log.debug(String.format("Got error response on hangup action [ChannelID=%s]", channelId));
    }
    //--------------------------------------------------------------------------------
}
