/*
 * Client connection exception whose message is always the fixed text "Failed to send message"; a
 * catch of ClientConnectionException also catches it.
 */
package com.briravel.amistream.connection.client.exceptions;

public class FailedToSendMessageException extends ClientConnectionException
{
    private static final long serialVersionUID = 1088298001910604045L;

    public FailedToSendMessageException()
    {
        super("Failed to send message");
    }
}
