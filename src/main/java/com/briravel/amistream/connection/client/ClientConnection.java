/*
 * Client side of an AMI connection: it holds the parameters, the metadata, the current state and
 * the idle and ping timers. connect and disconnect are handed to tasks on the ClientManager's
 * processor. Outgoing messages pass through the ClientConnectionProcessor, which also owns the
 * transaction manager. The timers are absolute millisecond deadlines tested with a strict
 * greater-than, and Long.MAX_VALUE disables a timer. Every setState call resets the idle timer,
 * and only IDLE re-arms it.
 */
package com.briravel.amistream.connection.client;

import com.briravel.amistream.conf.ConnectionType;
import com.briravel.amistream.connection.both.Connection;
import com.briravel.amistream.connection.both.ConnectionId;
import com.briravel.amistream.data.messagesqueue.MessagesQueue;
import com.briravel.amistream.data.messagesqueue.MessagesQueueProcessor;
import com.briravel.amistream.protocol.messages.AmiMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientConnection extends Connection {
    protected final Logger log = LoggerFactory.getLogger(ClientConnection.class);
    /**
     * State changes are written to a logger named "connection_state" so that they can be routed
     * apart from the class log.
     */
    protected final Logger connectionStateLog = LoggerFactory.getLogger("connection_state");

    private ClientConnectionMetadata metadata;
    private ClientConnectionParameters parameters;
    private AmiClientConnection amiConnection;
    private ClientManager clientManager;
    private ClientConnectionProcessor connectionProcessor;

    /**
     * These fields are volatile because they are read and written without locks.
     */
    private volatile ClientConectionState state;
    private volatile long idleTimer;

    private volatile long pingTimer;
    private volatile long lastSuccessfulPingAt;

    private MessagesQueue messagesQueue;
    private MessagesQueueProcessor messagesQueueWorker;

    public ClientConnection(ConnectionId id, int index, ClientConnectionParameters parameters, ClientManager clientManager) {
        super(id, ConnectionType.CLIENT, parameters.getName());

        this.clientManager = clientManager;
        this.parameters = parameters;
        this.metadata = new ClientConnectionMetadata();
        this.metadata.name = parameters.getName();
        this.metadata.index = index;
        this.connectionProcessor = new ClientConnectionProcessor(this, clientManager);
        this.setState(ClientConectionState.INITIAL);

        // The ping timer starts disabled, so isPingTransactionFired is false until updatePingTimer
        // arms it.
        this.pingTimer = Long.MAX_VALUE;
    }

    //-----------------------------------------------------------------
    // Public APIs
    //
    public ClientConectionState getState() {
        return this.state;
    }

    /**
     * This is stricter than ClientConectionState.isConnected: IDLE counts as not connected here.
     */
    @Override
    public boolean isConnected() {
        return (this.state == ClientConectionState.CONNECTED);
    }

    public ClientConnectionMetadata getConnectionMetadata() {
        return this.metadata;
    }

    public ClientConnectionParameters getConnectionParameters() {
        return this.parameters;
    }

    public boolean connect() {
        return connect(true);
    }

    /**
     * The result is the state read right after startConnectTask returns, so it reflects the
     * connect outcome only when that call waited.
     */
    public boolean connect(boolean waitForCompletion) {
        clientManager.getProcessor().startConnectTask(this, waitForCompletion);

        return (this.state == ClientConectionState.CONNECTED);
    }

    public void disconnect() {
        disconnect(true);
    }

    public void disconnect(boolean waitForCompletion) {
        log.debug(String.format("Closing the %s. waitForCompletion=%b", this.toStringPresentation(), waitForCompletion));

        clientManager.getProcessor().startDisconnectTask(this, waitForCompletion);
    }

    public ClientTransactionManager getTransactionManager() {
        return this.connectionProcessor.getTransactionManager();
    }

    @Override
    public void sendMessage(AmiMessage amiMessage) {
        // Sending is refused in every state but CONNECTED, including IDLE.
        if (this.state != ClientConectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        this.connectionProcessor.processOutgoingMessage(amiMessage, amiConnection);
    }

    //-----------------------------------------------------------------
    // Overrides & Delegates
    //
    @Override
    public String toStringPresentation() {
        return String.format("ClientConnection[ '%s', ID=%s, %s:%d, state=%s]", parameters.getName(), this.getId().getValue(), parameters.getHostname(), parameters.getPort(), this.state.name());
    }

    //-----------------------------------------------------------------
    // Package methods
    //
    long getIdleTimer() {
        return this.idleTimer;
    }

    boolean isIdleTimerFired(long ms) {
        return ms > idleTimer;
    }

    /**
     * For example, ms 10000 with an idle timeout of 30000 gives 40000, and isIdleTimerFired is
     * first true at 40001.
     */
    void updateIdleTimer(long ms) {
        idleTimer = ms + this.parameters.getIdleTimeout();
    }

    void disablePingTimer() {
        pingTimer = Long.MAX_VALUE;
    }

    /**
     * This works like the idle timer: with ms 10000 and a ping timeout of 5000, the ping is due
     * after 15000.
     */
    void updatePingTimer(long ms) {
        pingTimer = ms + this.parameters.getPingTimeout();
    }

    boolean isPingTransactionFired(long ms) {
        return ms > pingTimer;
    }

    /**
     * This uses the wall clock rather than the ms value that the timer methods take.
     */
    void updateLastSuccessfulPingTimestamp() {
        lastSuccessfulPingAt = System.currentTimeMillis();
    }

    public long getLastSuccessfulPingTimestamp() {
        return lastSuccessfulPingAt;
    }

    ClientConnectionProcessor getConnectionProcessor() {
        return this.connectionProcessor;
    }

    AmiClientConnection getAmiConnection() {
        return amiConnection;
    }

    void setAmiConnection(AmiClientConnection amiConnection) {
        this.amiConnection = amiConnection;
    }

    /**
     * The state is logged before it is assigned, and the idle timer is reset for every state so
     * that it can fire only while IDLE.
     */
    void setState(ClientConectionState state) {
        String msg = String.format("Connection new state [%s]: %s", metadata.getName(), state.name());
        connectionStateLog.debug(msg);

        this.state = state;
        this.idleTimer = Long.MAX_VALUE;

        switch (state) {
            case INITIAL:
            case CONNECTING:
            case CONNECTED:
            case DISCONNECTED:
                break;
            // Entering IDLE drops the AMI connection and arms the idle timer from the current
            // time.
            case IDLE:
                amiConnection = null;
                updateIdleTimer(System.currentTimeMillis());
                break;

            // No current enum value reaches this branch. It throws only if a new state is added
            // and not listed here.
            default:
                throw new IllegalArgumentException("Unexpected value: " + state);
        }
    }
}
