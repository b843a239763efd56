/*
 * Sends a Logout action through the parent ClientActionTransaction flow and only logs how it
 * ended. createAction builds the action with this transaction's action id, and the two response
 * hooks name the connection through its string presentation.
 */
package com.briravel.amistream.connection.client.transaction;

import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.protocol.factories.ActionFactory;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogoutTransaction extends ClientActionTransaction {

    protected static final Logger log = LoggerFactory.getLogger(LogoutTransaction.class);

    public LogoutTransaction(ClientConnection clientConnection) {
        super(clientConnection, true);
    }

    /**
     * The parent calls this to build the action. The id from getAmiActionId is what links the
     * server's response back to this transaction.
     */
    protected AmiAction createAction() {
        return ActionFactory.createLogoutAction(getAmiActionId());
    }

    @Override
    protected void processOkResponse(AmiResponse response) {
        super.processOkResponse(response);
        log.debug(String.format("Logout action is completed successfully on %s", clientConnection.toStringPresentation()));
    }

    /**
     * Unlike the OK hook, this one does not call the parent, so an error response only produces
     * the debug line.
     */
    @Override
    protected void processErrorResponse(AmiResponse response) {
        log.debug(String.format("Got error response on Logout action on %s", clientConnection.toStringPresentation()));
    }

}
