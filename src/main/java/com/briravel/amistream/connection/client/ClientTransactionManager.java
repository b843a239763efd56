/*
 * Builds client AMI transactions that are each bound to one stored connection and forwards their
 * completions. Every create method returns a new transaction object for that connection and does
 * not start it. The caller calls start, as ClientManagerProcessor does for pings. When the base
 * manager reports a finished transaction, onTransactionComplete hands it to the connection
 * processor, which passes it on to listeners.
 */
package com.briravel.amistream.connection.client;

import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.both.transcation.TransactionsManager;
import com.briravel.amistream.connection.client.transaction.GetVarTransaction;
import com.briravel.amistream.connection.client.transaction.HangupTransaction;
import com.briravel.amistream.connection.client.transaction.LogoutTransaction;
import com.briravel.amistream.connection.client.transaction.OriginateTransaction;
import com.briravel.amistream.connection.client.transaction.PingTransaction;
import com.briravel.amistream.connection.client.transaction.RedirectTransaction;
import com.briravel.amistream.connection.client.transaction.SetVarTransaction;

/**
 * Client transactions functional manager
 *
 */
public class ClientTransactionManager extends TransactionsManager
{
    private ClientConnection clientConnection;

    /**
     * The connection goes to the base manager, and a typed reference is also kept here so the
     * factories and the completion hook can use client-only methods.
     */
    ClientTransactionManager(ClientConnection clientConnection)
    {
        super(clientConnection);
        this.clientConnection = clientConnection;
    }

    public OriginateTransaction createOriginateTransaction(String caller, String called, String calledServer, String context, String extension, String priority, long timeout)
    {
        return new OriginateTransaction(clientConnection, caller, called, calledServer, context, extension, priority, timeout);
    }

    public GetVarTransaction createGetVarTransaction(String channelId, String variable)
    {
        return new GetVarTransaction(channelId, clientConnection, variable);
    }

    public SetVarTransaction createSetVarTransaction(String channelId, String variable, String value)
    {
        return new SetVarTransaction(channelId, clientConnection, variable, value);
    }

    /**
     * The numeric priority is turned into text, so 1 becomes "1", and goes to the String overload.
     */
    public RedirectTransaction createRedirectTransaction(String channelId, String context, String extension, int priority)
    {
        return createRedirectTransaction(channelId, context, extension, Integer.toString(priority));
    }
    public RedirectTransaction createRedirectTransaction(String channelId, String context, String extension, String priority)
    {
        return new RedirectTransaction(channelId, clientConnection, context, extension, priority);
    }

    public HangupTransaction createHangupTransaction(String channelId)
    {
        return new HangupTransaction(channelId, clientConnection);
    }

    /**
     * Each call gives a new instance; ClientManagerProcessor calls this once every time a
     * connection's ping timer fires.
     */
    public PingTransaction createPingTransaction()
    {
        return new PingTransaction(clientConnection);
    }

    public LogoutTransaction createLogoutTransaction()
    {
        return new LogoutTransaction(clientConnection);
    }

    @Override
    protected void onTransactionComplete(Transaction transaction)
    {
        // Completion is routed through the connection processor, not handled here, so listener
        // delivery uses that processor's path.
        clientConnection.getConnectionProcessor().processCompletedTransaction(transaction);
    }

}
