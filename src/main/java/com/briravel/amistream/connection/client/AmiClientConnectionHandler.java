/*
 * Base for client-side AMI message handlers: it binds a handler to one ClientConnection and sends
 * through it.
 */
package com.briravel.amistream.connection.client;

import com.briravel.amistream.connection.both.handler.AmiMessageHandler;
import com.briravel.amistream.protocol.messages.AmiMessage;

public abstract class AmiClientConnectionHandler extends AmiMessageHandler {
    protected ClientConnection clientConnection;
    protected ClientManager clientManager;

    protected AmiClientConnectionHandler(String name, ClientConnection clientConnection) {
        super(name);
        this.clientConnection = clientConnection;
    }

    /**
     * ClientConnection.sendMessage throws IllegalStateException unless the state is CONNECTED, and
     * that includes IDLE.
     */
    protected void send(AmiMessage amiMessage) {
        this.clientConnection.sendMessage(amiMessage);
    }
}
