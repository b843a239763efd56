/*
 * Transaction that reads a variable, optionally for a given channel, with a GetVar action and
 * keeps the returned value. It ends on the first response. A success response fills value from its
 * Value header before the shared success handling runs the callback. An error response leaves
 * value null. When channelId is null, the action is built without a channel.
 */
package com.briravel.amistream.connection.client.transaction;

import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.factories.ActionFactory;
import com.briravel.amistream.protocol.headers.ValueHeader;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetVarTransaction extends ClientActionTransaction
{
	// ------------------------------------------------------------------------------------------
	protected static final Logger log = LoggerFactory.getLogger(GetVarTransaction.class);
	// ------------------------------------------------------------------------------------------
	private String channelId;
	private String variable;
	/**
	 * Null until a success response has been processed, and still null after an error response.
	 */
	private String value;
    // ------------------------------------------------------------------------------------------
    public GetVarTransaction(
    				String channelId, ClientConnection clientConnection,
    				String variable)
    {
        // Passing true ends the transaction on the first response.
        super(clientConnection, true);
        this.channelId = channelId;
        this.variable = variable;
    }
    // ------------------------------------------------------------------------------------------
    public String getValue() 
    {
		return value;
	}
    // ------------------------------------------------------------------------------------------
    @Override
    protected AmiAction createAction()
    {
        // A null channel selects the two-argument factory method, so the action names no channel.
        if (channelId == null)
        	return ActionFactory.createGetVarAction(
        			getAmiActionId(),
        			variable
        	);
    	return ActionFactory.createGetVarAction(
    			getAmiActionId(),
				channelId,
				variable
    	);
    }
    // ------------------------------------------------------------------------------------------
    @Override
    protected void processOkResponse(AmiResponse response)
    {
    	// Assumes the success response carries a VALUE header held as a ValueHeader.
    	ValueHeader valueHeader = (ValueHeader)response.getHeader(AmiHeaderType.VALUE);
    	// Set before super.processOkResponse, so a callback already sees the value.
    	value = valueHeader.getValue();
        super.processOkResponse(response);
        log.debug(String.format("GetVar transaction is completed successfully [ChannelID=%s]", channelId));
    }
    // ------------------------------------------------------------------------------------------
    @Override
    protected void processErrorResponse(AmiResponse response)
    {
        // Only logs: value stays null, and isOkResponse reports false because the stored response
        // is not successful.
        log.debug(String.format("Got error response on redirect action [ChannelID=%s]", channelId));
    }
    //--------------------------------------------------------------------------------
}
