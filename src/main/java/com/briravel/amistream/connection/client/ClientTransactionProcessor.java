/*
 * Client-side base for transaction processors. On start it registers the transaction in the
 * connection's transactions table. A response timeout stops the transaction with NO_ANSWER, and a
 * lost connection is also reported to the connection processor as a server disconnect. Outgoing
 * messages go through send, which turns any send failure into processError and does not throw to
 * the caller.
 */
package com.briravel.amistream.connection.client;

import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.both.transcation.TransactionProcessor;
import com.briravel.amistream.connection.both.transcation.TransactionsManager;
import com.briravel.amistream.connection.client.transaction.ClientAmiTransaction;
import com.briravel.amistream.protocol.messages.AmiMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Basic functional transaction processoe for client connections
 *
 */
public class ClientTransactionProcessor extends TransactionProcessor
{
    protected final static Logger log = LoggerFactory.getLogger(ClientTransactionProcessor.class);

    private ClientAmiTransaction transaction;
    private ClientConnection clientConnection;

    /**
     * The connection is read from the transaction once here, and later calls reach the connection
     * processor through that stored reference.
     */
    protected ClientTransactionProcessor(ClientAmiTransaction transaction)
    {
        super(transaction);
        this.transaction = transaction;
        this.clientConnection = transaction.getClientConnection();
    }

    @Override
    public void processStart()
    {
        // Add the transaction to transctions table
        clientConnection.getConnectionProcessor().getTransactionManager().getTransactionsTable().addTransaction(transaction);
    }

    /**
     * Logs a warning and ends the transaction with the NO_ANSWER final state.
     */
    public void processResponseAwaitTimeExceeded()
    {
        log.warn(transaction.getName() + ": The response await time is exceeded!");
        transaction.stop(Transaction.FinalState.NO_ANSWER);
    }

    @Override
    public void processStalledTransaction()
    {
        super.processStalledTransaction();
    }


    @Override
    public void processConnectionLost()
    {
        // The base handling runs first, then the connection processor is told that the server side
        // disconnected.
        super.processConnectionLost();
        clientConnection.getConnectionProcessor().processServerDisconnect();
    }

    protected void processUnexpectedMessage(AmiMessage amiMessage)
    {
        // The full message text is logged at debug and the transaction class at error, then the
        // base unexpected-message handling runs.
        log.debug("Unwxpected message: " + amiMessage.toTextPresentation());
        log.error(transaction.getClass().getName() + ": Processing unexpected AMI message");
        processUnexpectedMessage();
    }

    protected void send(AmiMessage amiMessage)
    {
        try
        {
            // Any throwable from sending is caught, logged with the message text and passed to
            // processError, so callers of send never see the exception.
            transaction.getClientConnection().sendMessage(amiMessage);
        } catch (Throwable e)
        {
            log.error(String.format("Unable to send outgoing message: %s. Error: %s", amiMessage.toTextPresentation(), e.getMessage()), e);
            processError();
        }
    }

    protected TransactionsManager getTransactionManager()
    {
        // The manager is looked up through the connection processor on each call and not stored in
        // this object.
        return clientConnection.getConnectionProcessor().getTransactionManager();
    }


}
