/*
 * Unchecked exception with the fixed text "Not connected"; it extends RuntimeException directly,
 * so a catch of ClientConnectionException does not catch it.
 */
package com.briravel.amistream.connection.client.exceptions;

public class NotConnectedException extends RuntimeException
{
    private static final long serialVersionUID = -2093526549141613255L;

    public NotConnectedException()
    {
        super("Not connected");
    }
}
