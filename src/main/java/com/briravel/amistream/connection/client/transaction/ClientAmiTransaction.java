/*
 * Base for transactions run over a client connection. It adds a generated transaction id, an
 * execution deadline and a blocking execute call. The id from AmiHelper also serves as the AMI
 * action id that subclasses put into the actions they build. start extends the inherited start by
 * computing the deadline from the connection parameters. execute chains start, a wait on the
 * processor and the result check.
 */
package com.briravel.amistream.connection.client.transaction;

import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.utils.AmiHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ClientAmiTransaction extends Transaction
{
    //--------------------------------------------------------------------------------
    protected static final Logger log = LoggerFactory.getLogger(ClientAmiTransaction.class);
    //--------------------------------------------------------------------------------
    protected ClientConnection clientConnection;
    //--------------------------------------------------------------------------------
    protected ClientAmiTransaction(ClientConnection clientConnection)
    {
        super(AmiHelper.generateTransactionId());
        this.clientConnection = clientConnection;
    }
    //--------------------------------------------------------------------------------
    public String getAmiActionId()
    {
        return getId().getValue();
    }
    //--------------------------------------------------------------------------------
    public ClientConnection getClientConnection()
    {
        return clientConnection;
    }
    //--------------------------------------------------------------------------------
    public boolean execute()
    {
        // Waits on the processor, bounded by the executionTimer deadline that start has just set.
        // The result is read only after the wait ends, using isResultOK, which LoginTransaction
        // overrides.
        start();
        getProcessor().waitForCondition(true, executionTimer);
        return isResultOK();
    }
    //--------------------------------------------------------------------------------
    @Override
    public void start()
    {
        super.start();
        // Computed after super.start, so startedAt is already set. Example: started at 10000 with
        // a maximum of 30000, the deadline is 40000.
        executionTimer = startedAt +
                clientConnection.getConnectionParameters().getTransactionMaxExecutionTime();
    }
    //--------------------------------------------------------------------------------
}
