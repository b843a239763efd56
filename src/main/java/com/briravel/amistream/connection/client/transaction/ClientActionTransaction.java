/*
 * Base for client transactions that send one AMI action and react to the response and events that
 * follow it. On start, the inner processor arms a response deadline, asks the subclass for the
 * action through createAction and sends it. An incoming response disarms the deadline and goes to
 * processResponse, which stores it and dispatches to processOkResponse or processErrorResponse.
 * Events go to processEvent, which does nothing unless overridden, and any other message is
 * handled as unexpected. processUpdate calls fire the inherited timeout handling once the deadline
 * passes with no response.
 */
package com.briravel.amistream.connection.client.transaction;

import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.connection.client.ClientTransactionProcessor;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.events.AmiEvent;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ClientActionTransaction extends ClientAmiTransaction
{
    //--------------------------------------------------------------------------------
    protected static final Logger log = LoggerFactory.getLogger(ClientActionTransaction.class);
    //--------------------------------------------------------------------------------
    private volatile long responseAwaitingTimer;
    /**
     * Read once from the connection parameters at construction; later parameter changes do not
     * affect this transaction.
     */
    private long responseAwaitingTimeout;
    /**
     * When true, the transaction stops after the first response; when false, it keeps running
     * after the response so that it can still receive events.
     */
    private boolean stopOnResponse;
    /**
     * Last response received; it stays null until one arrives, and while null isOkResponse reports
     * false.
     */
    private AmiResponse response;
    /**
     * Run by the default processOkResponse; when null, no notification is made.
     */
    protected ClientTransactionCallback callback;
    //--------------------------------------------------------------------------------
    public ClientActionTransaction(ClientConnection clientConnection)
    {
        this(clientConnection, false);
    }
    //--------------------------------------------------------------------------------
    public ClientActionTransaction(ClientConnection clientConnection, boolean stopOnResponse)
    {
        super(clientConnection);
        this.stopOnResponse = stopOnResponse;
        responseAwaitingTimeout = clientConnection.getConnectionParameters().getActionResponseTimeout();
        // Replaces the inherited processor, so the action-specific start, message and update
        // handling below is the one used.
        this.processor = new ClientActionTransactionProcessor(this);
    }
    //--------------------------------------------------------------------------------
    public void setCallback(ClientTransactionCallback callback)
    {
        this.callback = callback;
    }
    //--------------------------------------------------------------------------------
    public boolean isOkResponse()
    {
        // Also false while the transaction is still waiting, so this method alone cannot tell "not
        // yet answered" from "answered with an error".
        if (response == null)
            return false;
        return response.isSuccessResponse();
    }
    //--------------------------------------------------------------------------------
    abstract protected AmiAction createAction();
    //--------------------------------------------------------------------------------
    protected void processOkResponse(AmiResponse response)
    {
        // Subclasses that override this must call super to keep the callback firing;
        // GetVarTransaction and HangupTransaction do so.
        if (callback != null)
            callback.onCompletion(this);
    }
    //--------------------------------------------------------------------------------
    abstract protected void processErrorResponse(AmiResponse response);
    //--------------------------------------------------------------------------------
    protected void processEvent(AmiEvent event)
    {
    }
    //--------------------------------------------------------------------------------
    protected void processResponse(AmiResponse response)
    {
        // Stored before dispatch, so isOkResponse already reflects this response inside the
        // handlers and the callback.
        this.response = response;
        if (response.isSuccessResponse())
            processOkResponse(response);
        else
            processErrorResponse(response);
    }
    //--------------------------------------------------------------------------------
    private static class ClientActionTransactionProcessor extends ClientTransactionProcessor
    {
        private ClientActionTransaction transaction;
        //----------------------------------------------------------------------------
        ClientActionTransactionProcessor(ClientActionTransaction transaction)
        {
            super(transaction);
            this.transaction = transaction;
        }
        //----------------------------------------------------------------------------
        @Override
        public void processStart()
        {
            // The base start handling runs first, and the action is sent after it.
            super.processStart();
            sendAction();
        }
        //----------------------------------------------------------------------------
        private void sendAction()
        {
            // The deadline is armed before the action is built and sent, so a quick response
            // clears an already-set timer and cannot be overwritten afterwards. Example: a timeout
            // of 5000 started at 1000 gives a deadline of 6000.
            transaction.responseAwaitingTimer = System.currentTimeMillis() + transaction.responseAwaitingTimeout;
            AmiAction action = transaction.createAction();
            send(action);
        }
        //----------------------------------------------------------------------------
        @Override
        public void processMessage(AmiMessage amiMessage)
        {
            if (amiMessage.getMessageType().isResponse())
            {
                // Disarming comes first, so a response that arrives just before the deadline
                // cannot also trigger the timeout.
                transaction.responseAwaitingTimer = 0;
                AmiResponse response = amiMessage.cast().toResponse();
                transaction.processResponse(response);
                // The stop comes after processResponse, so the handlers and the callback run
                // before the transaction ends.
                if (transaction.stopOnResponse)
                    stop();
                return;
            }
            if (amiMessage.getMessageType().isEvent())
            {
                AmiEvent event = amiMessage.cast().toEvent();
                transaction.processEvent(event);
                return;
            }

            // Any message that is neither a response nor an event, such as an action, is logged
            // and passed to the inherited unexpected-message handling.
            log.error(String.format("%s: unexpected response received!", transaction.getName()));
            processUnexpectedMessage(amiMessage);
        }
        //----------------------------------------------------------------------------
        @Override
        public void processUpdate(long ms)
        {
            super.processUpdate(ms);

            // A value of 0 means no response is awaited: it is cleared by a response or by an
            // earlier firing, so there is nothing to check.
            if (transaction.responseAwaitingTimer == 0)
                return;
            // Example: with a deadline of 6000, an update at 5999 returns here and an update at
            // 6000 falls through.
            if (ms < transaction.responseAwaitingTimer)
                return;
            // Cleared before the handler runs, so the timeout fires only once per sent action.
            transaction.responseAwaitingTimer = 0;
            processResponseAwaitTimeExceeded();
        }
        //----------------------------------------------------------------------------
    }
    //--------------------------------------------------------------------------------
}
