/*
 * Abstract base for a named AMI message handler: a subclass tests each message in isAcceptable and
 * handles it in processAmiMessage, which returns a boolean. Every subclass logs under this base
 * class's logger name.
 */
package com.briravel.amistream.connection.both.handler;

import com.briravel.amistream.protocol.messages.AmiMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AmiMessageHandler {
    protected final Logger log = LoggerFactory.getLogger(AmiMessageHandler.class);
    private final String name;

    protected AmiMessageHandler(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract boolean isAcceptable(AmiMessage amiMessage);

    public abstract boolean processAmiMessage(AmiMessage amiMessage);
}
