/*
 * Connection handler that picks out events of one configured type and answers false when asked to
 * process them. isAcceptable rejects every non-event message at once. For events, it compares the
 * event type with the type given at construction, by equality. processAmiMessage does no work of
 * its own, so what a match leads to depends on how the base handler treats a false result.
 * Subclasses fix the event type and a handler name through the protected constructor.
 */
package com.briravel.amistream.connection.client.filter;

import com.briravel.amistream.connection.client.AmiClientConnectionHandler;
import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.protocol.conf.AmiEventType;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.events.AmiEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventMessageFilter extends AmiClientConnectionHandler
{
    //-----------------------------------------------------------------------------------
    protected final Logger log = LoggerFactory.getLogger(EventMessageFilter.class);
    //-----------------------------------------------------------------------------------
    private AmiEventType ignoredEventType;
    //-----------------------------------------------------------------------------------
    public EventMessageFilter(ClientConnection clientConnection, AmiEventType ignoredEventType)
    {
        // The public form registers under the handler name "EventMessageFilter".
        this("EventMessageFilter", clientConnection, ignoredEventType);
    }
    //-----------------------------------------------------------------------------------
    protected EventMessageFilter(
            String name,
            ClientConnection clientConnection,
            AmiEventType ignoredEventType)
    {
        super(name, clientConnection);
        // Must not be null: every event that reaches isAcceptable dereferences it, both in the log
        // line and in the comparison.
        this.ignoredEventType = ignoredEventType;
    }
    //-----------------------------------------------------------------------------------
    @Override
    public boolean isAcceptable(AmiMessage amiMessage)
    {
        if (!amiMessage.getMessageType().isEvent())
            return false;
        AmiEvent event = (AmiEvent)amiMessage;
        // Logged at info level for every event checked, matched or not, so a busy event stream
        // produces one log line per event.
        log.info("EventMessageFilter[" +
                ignoredEventType.getStringPresentation() + "]: checking " +
                event.eventType() +
                " Result: " +
                ignoredEventType.equals(event.eventType())
        );
        // Example: with SHUTDOWN configured, a Shutdown event returns true and an event of any
        // other type returns false.
        return ignoredEventType.equals(event.eventType());
    }
    //-----------------------------------------------------------------------------------
    @Override
    public boolean processAmiMessage(AmiMessage amiMessage)
    {
        // Always false, and no state is touched.
        return false;
    }
    //-----------------------------------------------------------------------------------
}
