/*
 * Binds a ClientConnection to an AmiClientSocket. A non-null socket field is the only sign of
 * being connected. connect builds a fresh socket each time and keeps it only if it starts.
 * Incoming messages go to the client connection's processor. When the socket reports termination,
 * the socket is stopped and dropped, and a server disconnect is reported to that processor.
 */
package com.briravel.amistream.connection.client;

import com.briravel.amistream.connection.both.ami.AmiConnection;
import com.briravel.amistream.connection.client.exceptions.FailedToSendMessageException;
import com.briravel.amistream.protocol.messages.AmiMessage;

public class AmiClientConnection extends AmiConnection {
    private ClientConnectionParameters parameters;
    private ClientConnection clientConnection;
    private AmiClientSocket amiSocket;

    public AmiClientConnection(ClientConnection clientConnection) {
        super(clientConnection);
        this.parameters = clientConnection.getConnectionParameters();
        this.clientConnection = clientConnection;
        this.amiSocket = null;
    }

    //-----------------------------------------------------------------
    // Public APIs
    //
    public boolean connect() {
        this.amiSocket = new AmiClientSocket(this.clientConnection, this);
        boolean isConnected = this.amiSocket.start();
        if (!isConnected) {
            log.debug("Failed to connect to Asterisk " + this.parameters.getHostname() + ":" + this.parameters.getPort());
            // The socket is dropped on failure, so isConnected stays false and disconnect has
            // nothing to stop.
            this.amiSocket = null;

            return false;
        }

        return true;
    }

    public void disconnect() {
        if (this.amiSocket != null) {
            this.amiSocket.stop();
        }
        this.amiSocket = null;
    }

    @Override
    public boolean isConnected() {
        return (this.amiSocket != null);
    }

    @Override
    public void sendMessage(AmiMessage amiMessage) {
        // When not connected, the message is dropped silently. A failure while writing is rethrown
        // as FailedToSendMessageException.
        if (!isConnected()) {
            return;
        }
        try {
            amiSocket.sendAmiMessage(amiMessage);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("Failed to send AMI message", e);

            throw new FailedToSendMessageException();
        }
    }

    @Override
    public void processIncomingAmiMessage(AmiMessage amiMessage) {
        this.clientConnection.getConnectionProcessor().processIncomingMessage(amiMessage);
    }

    @Override
    public void processAmiConnectionTerminated() {
        // The socket is cleared before the processor is told, so code run by
        // processServerDisconnect already sees this connection as disconnected.
        if (this.amiSocket != null) {
            this.amiSocket.stop();
        }
        this.amiSocket = null;
        this.clientConnection.getConnectionProcessor().processServerDisconnect();
    }
}
