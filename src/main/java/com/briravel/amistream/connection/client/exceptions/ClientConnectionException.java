/*
 * Unchecked exception that carries a caller-supplied message and serves as the base for client
 * connection failures.
 */
package com.briravel.amistream.connection.client.exceptions;

public class ClientConnectionException extends RuntimeException
{
    private static final long serialVersionUID = -2093526549141613255L;

    public ClientConnectionException(String message)
    {
        super(message);
    }
}
