/*
 * Runs the client side of the connections table. One loop thread walks all connections about once
 * per millisecond. On each connection it advances the transactions, starts a ping on connected
 * ones when their ping timer fires, and queues a reconnect on idle ones when their idle timer
 * fires. Connect, reconnect and disconnect work runs on one fixed pool, and listener callbacks run
 * on a second pool, so the two kinds of work never share threads. start must run before any task
 * or callback method, because both pools are created there; stop drains both pools and then ends
 * the loop.
 */
package com.briravel.amistream.connection.client;

import com.briravel.amistream.conf.ClientConfiguration;
import com.briravel.amistream.connection.both.ConnectionId;
import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.client.filter.EventMessageFilter;
import com.briravel.amistream.connection.client.hook.OriginateActionHook;
import com.briravel.amistream.connection.client.transaction.PingTransaction;
import com.briravel.amistream.data.ConnectionsTable;
import com.briravel.amistream.protocol.conf.AmiEventType;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.commons.libs.java.threads.CustomThreadFactory;
import com.briravel.commons.libs.java.threads.sleep.Sleep;

import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main task processor for client connections table
 *
 */
public class ClientManagerProcessor implements Runnable
{
    private final static Logger log = LoggerFactory.getLogger(ClientManagerProcessor.class);

    private ClientManager clientManager;
    private ConnectionsTable<ClientConnection> connections;
    /**
     * Written by the thread that calls start or stop and read by the loop thread, so it is
     * volatile and the loop sees the change without extra locking.
     */
    private volatile boolean isWorking;
    /**
     * Pool for connect, reconnect and disconnect tasks; it stays null until start, so the task
     * methods need start to have run first.
     */
    private ThreadPoolExecutor executor;
    /**
     * Pool for ClientConnectionListener callbacks; like executor, it exists only after start.
     */
    private ThreadPoolExecutor clientExecutors;

    ClientManagerProcessor(ClientManager clientManager, ConnectionsTable<ClientConnection> connections)
    {
        this.clientManager = clientManager;
        this.connections = connections;
    }

    /**
     * Always returns true.
     */
    boolean start()
    {
        // The cast holds because Executors.newFixedThreadPool returns a ThreadPoolExecutor. The
        // pool creates its threads only as tasks arrive, so a factory set right after creation
        // names every worker.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(ClientConfiguration.THREAD_POOL_SIZE);
        executor.setThreadFactory(new CustomThreadFactory("ClientManager task thread N"));

        clientExecutors = (ThreadPoolExecutor) Executors.newFixedThreadPool(ClientConfiguration.LISTENER_THREAD_POOL_SIZE);
        clientExecutors.setThreadFactory(new CustomThreadFactory("ListenerThread N"));

        // The flag is set before the loop thread starts, so the loop's first check already sees
        // true.
        isWorking = true;
        new Thread(this).start();

        return true;
    }

    /**
     * shutdown lets queued tasks finish. Each pool is then polled every millisecond with no time
     * limit, so a task that never returns keeps stop waiting. The loop thread keeps running until
     * both pools have terminated.
     */
    void stop()
    {
        executor.shutdown();
        while (!executor.isTerminated()) Sleep.uninterruptable(1);

        clientExecutors.shutdown();
        while (!clientExecutors.isTerminated()) Sleep.uninterruptable(1);

        isWorking = false;
    }

    @Override
    public void run()
    {
        Thread.currentThread().setName("ClientManagerProcessor");
        while (isWorking)
        {
            processIteration();
            Sleep.uninterruptable(1);
        }
    }

    private void processIteration()
    {
        // One timestamp serves the whole pass, so every connection's timers and transactions are
        // checked against the same time.
        long ms = System.currentTimeMillis();
        try
        {
            Iterator<ClientConnection> it = connections.values().iterator();
            while (it.hasNext())
            {
                ClientConnection connection = it.next();
                ClientConectionState state = connection.getState();
                switch (state)
                {
                    // A connection still connecting only has its transactions advanced. A state
                    // not listed in the switch gets no work at all.
                    case CONNECTING: {
                        connection.getTransactionManager().update(ms);
                        break;
                    }
                    case CONNECTED: {
                        connection.getTransactionManager().update(ms);
                        // The ping timer is re-armed with the same ms value that fired it, so the
                        // next ping is measured from this pass.
                        if (connection.isPingTransactionFired(ms))
                        {
                            startPingTransaction(connection);
                            connection.updatePingTimer(ms);
                        }
                        break;
                    }
                    case IDLE: {
                        connection.getTransactionManager().update(ms);
                        // The timer is re-armed before the task is queued, so a reconnect is queued once
                        // per idle period and this thread never waits for the task thread.
                        if (connection.isIdleTimerFired(ms))
                        {
                            connection.updateIdleTimer(ms);
                            startReconnectTask(connection, false);
                        }
                        break;
                    }
                }
            }
        } catch (Throwable e)
        {
            // Any throwable ends this pass and the remaining connections wait for the next pass.
            // The loop itself keeps running because the error is caught here.
            log.error("Unhandled exception occured while updating client conections", e);
        }
    }

    /**
     * Each call takes a fresh ConnectionId, so two calls with the same parameters and index still
     * give distinct connections.
     */
    ClientConnection createClientConnection(ClientConnectionParameters parameters, int index)
    {
        ConnectionId connectionId = ConnectionId.Package.createNextConnectionId();
        ClientConnection connection = new ClientConnection(connectionId, index, parameters, clientManager);
        if (connection.getConnectionParameters().isAmiFilterEnabled())
        {
            // Five filters are added, one per event type, and only when the parameters enable the
            // AMI filter.
            connection.addIncomingHandler(new EventMessageFilter(connection, AmiEventType.VAR_SET));
            connection.addIncomingHandler(new EventMessageFilter(connection, AmiEventType.NEWSTATE));
            connection.addIncomingHandler(new EventMessageFilter(connection, AmiEventType.RTCP_SENT));
            connection.addIncomingHandler(new EventMessageFilter(connection, AmiEventType.RTCP_RECEIVED));
            connection.addIncomingHandler(new EventMessageFilter(connection, AmiEventType.DTMF));
        }
        // The originate hook is added to every connection, filtered or not, and gets the SIP
        // profile suffix from the parameters.
        connection.addOutgoingHook(new OriginateActionHook(connection.getConnectionParameters().getSipProfileSuffix()));
        return connection;
    }

    /**
     * Initiates connect task
     *
     * @param connection
     */
    void startConnectTask(ClientConnection connection, boolean waitForCompletion)
    {
        log.debug("Starting connect task on " + connection.toStringPresentation());
        executor.submit(() ->
        {
            try
            {
                connection.getConnectionProcessor().doConnect();
            } catch (Exception e)
            {
                // Only the message goes to the log, and the stack trace is printed to standard
                // error separately. Only Exception is caught, so an Error escapes into the pool's
                // future.
                log.error(String.format("Uncaught excepion while processing ConnectTask on %s", connection.toStringPresentation()));
                e.printStackTrace();
            }
        });

        // When the caller waits, it blocks for up to CHANNEL_TASK_MAX_TIMEOUT. The connect wait
        // sets the first of the three flags, disconnect the second and reconnect the third.
        if (waitForCompletion)
            connection.getConnectionProcessor().waitForCondition(connection, null, true, false, false, ClientConfiguration.CHANNEL_TASK_MAX_TIMEOUT, "connect");
    }

    /**
     * Initiates reconnect task
     *
     * @param connection
     * @param waitForCompletion
     */
    private void startReconnectTask(ClientConnection connection, boolean waitForCompletion)
    {
        // Runs the same doConnect as startConnectTask and differs only in its log text and in
        // waiting on the third flag. The loop calls it with false, so it never blocks the loop
        // thread.
        log.debug("Starting reconnect task on " + connection.toStringPresentation());
        executor.submit(() ->
        {
            try
            {
                connection.getConnectionProcessor().doConnect();
            } catch (Exception e)
            {
                log.error(String.format("Uncaught excepion while processing Re-ConnectTask on %s", connection.toStringPresentation()));
                e.printStackTrace();
            }
        });

        if (waitForCompletion)
            connection.getConnectionProcessor().waitForCondition(connection, null, false, false, true, ClientConfiguration.CHANNEL_TASK_MAX_TIMEOUT, "reconnect");
    }

    void startDisconnectTask(ClientConnection connection, boolean waitForCompletion)
    {
        log.debug("Starting disconnect task on " + connection.toStringPresentation());
        executor.submit(() ->
        {
            try
            {
                // Throwable is caught here, unlike the connect tasks, so Errors from doDisconnect
                // are logged with their stack trace.
                connection.getConnectionProcessor().doDisconnect();
            } catch (Throwable e)
            {
                String message = String.format("Uncaught excepion while processing DisconnectTask on %s", connection.toStringPresentation());
                log.error(message, e);
            }
        });

        if (waitForCompletion)
            connection.getConnectionProcessor().waitForCondition(connection, null, false, true, false, ClientConfiguration.CHANNEL_TASK_MAX_TIMEOUT, "disconnect");
    }

    /**
     * Starts ping transaction on a connection
     *
     * @param connection
     */
    private void startPingTransaction(ClientConnection connection)
    {
        // The ping transaction is created and started on the loop thread, and its outcome is not
        // awaited here.
        PingTransaction pingTransaction = connection.getTransactionManager().createPingTransaction();
        pingTransaction.start();
    }

    void processConnected(ClientConnectionListener listener, ClientConnection connection)
    {
        // Returns as soon as the callback is queued. When LISTENER_THREAD_POOL_SIZE is above one,
        // callbacks for the same connection may run at the same time or out of order.
        clientExecutors.submit(() ->
        {
            try
            {
                listener.onConnected(connection);
            } catch (Throwable e)
            {
                String message = String.format("Uncaught excepion while processing ClientConnectionListener::processConnected() on %s", connection.toStringPresentation());
                log.error(message, e);
            }
        });
    }

    void processAmiMessage(ClientConnectionListener listener, AmiMessage amiMessage, ClientConnection connection, boolean useCurrentThread)
    {
        // A true value runs the listener on the caller's thread, which keeps messages in order but
        // blocks the caller until the listener returns.
        if (useCurrentThread)
        {
            try
            {
                listener.onAmiMessage(amiMessage, connection);
            } catch (Throwable e)
            {
                String message = String.format("Uncaught excepion while processing ClientConnectionListener::processAmiMessage() on %s [%b=]", connection.toStringPresentation(), useCurrentThread);
                log.error(message, e);
            }
        }
        // Get out thread
        else
        {
            clientExecutors.submit(() ->
            {
                try
                {
                    listener.onAmiMessage(amiMessage, connection);
                } catch (Throwable e)
                {
                    String message = String.format("Uncaught excepion while processing ClientConnectionListener::processAmiMessage() on %s [%b=]", connection.toStringPresentation(), useCurrentThread);
                    log.error(message, e);
                }
            });
        }
    }

    void processServerDisconnect(ClientConnectionListener listener, ClientConnection connection)
    {
        clientExecutors.submit(() ->
        {
            try
            {
                listener.onServerDisconnect(connection);
            } catch (Throwable e)
            {
                String message = String.format("Uncaught excepion while processing ClientConnectionListener::processServerDisconnect() on %s", connection.toStringPresentation());
                log.error(message, e);
            }
        });
    }

    void processDisconnected(ClientConnectionListener listener, ClientConnection connection)
    {
        clientExecutors.submit(() ->
        {
            try
            {
                listener.onDisconnected(connection);
            } catch (Throwable e)
            {
                String message = String.format("Uncaught excepion while processing ClientConnectionListener::processDisconnected() on %s", connection.toStringPresentation());
                log.error(message, e);
            }
        });
    }

    void processCompletedTransaction(ClientConnectionListener listener, Transaction transaction, ClientConnection connection)
    {
        clientExecutors.submit(() ->
        {
            try
            {
                listener.onCompletedTransaction(connection, transaction);
            } catch (Throwable e)
            {
                String message = String.format("Uncaught excepion while processing ClientConnectionListener::processCompletedTransaction() on %s", connection.toStringPresentation());
                log.error(message, e);
            }
        });
    }


}
