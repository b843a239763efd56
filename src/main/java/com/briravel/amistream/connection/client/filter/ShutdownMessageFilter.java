/*
 * Filter fixed to the SHUTDOWN event type and registered under the handler name
 * "ShutdownMessageFilter"; all matching and processing behaviour comes unchanged from
 * EventMessageFilter.
 */
package com.briravel.amistream.connection.client.filter;

import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.protocol.conf.AmiEventType;

public class ShutdownMessageFilter extends EventMessageFilter
{
    //-----------------------------------------------------------------------------------
    public ShutdownMessageFilter(ClientConnection clientConnection)
    {
        super("ShutdownMessageFilter", clientConnection, AmiEventType.SHUTDOWN);
    }
    //-----------------------------------------------------------------------------------
}
