/*
 * Abstract base for a named AMI message hook: a subclass tests each message in isAcceptable and
 * acts on it in processAmiMessage, which returns nothing. Every subclass logs under this base
 * class's logger name.
 */
package com.briravel.amistream.connection.both.hook;

import com.briravel.amistream.protocol.messages.AmiMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AmiMessageHook {
    protected final Logger log = LoggerFactory.getLogger(AmiMessageHook.class);
    private final String name;

    protected AmiMessageHook(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract boolean isAcceptable(AmiMessage amiMessage);

    public abstract void processAmiMessage(AmiMessage amiMessage);
}
