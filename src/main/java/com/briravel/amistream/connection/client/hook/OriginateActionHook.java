/*
 * Message hook that rewrites outgoing Originate actions by appending a configured suffix to the
 * value of their Channel header. isAcceptable selects only ORIGINATE actions that carry a Channel
 * header. processAmiMessage then edits that header in place on the same action object. It relies
 * on that check having passed, since it casts without testing the message type or the header. A
 * null or empty suffix makes the hook do nothing, even for accepted actions.
 */
package com.briravel.amistream.connection.client.hook;

import com.briravel.amistream.connection.both.hook.AmiMessageHook;
import com.briravel.amistream.protocol.conf.AmiActionType;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.ChannelHeader;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.actions.AmiAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OriginateActionHook extends AmiMessageHook
{
    //--------------------------------------------------------------------------------
    private static final Logger logChannel = LoggerFactory.getLogger(OriginateActionHook.class);
    //--------------------------------------------------------------------------------
    private String sipProfileSuffix;
    //--------------------------------------------------------------------------------
    public OriginateActionHook(String sipProfileSuffix)
    {
        super("OriginateActionHook");
        this.sipProfileSuffix = sipProfileSuffix;
    }
    //--------------------------------------------------------------------------------
    @Override
    public boolean isAcceptable(AmiMessage amiMessage)
    {
        // Non-actions are rejected before the cast below, which would otherwise fail on them.
        if (!amiMessage.getMessageType().isAction())
            return false;
        AmiAction action = (AmiAction)amiMessage;
        if (action.getActionType() != AmiActionType.ORIGINATE)
            return false;
        // An Originate without a Channel is logged as a warning and left unchanged, instead of
        // failing later in processAmiMessage.
        if (!action.containsHeader(AmiHeaderType.CHANNEL))
        {
            logChannel.warn("OriginateActionHook: processing the Originate action withoug a Channel header!");
            return false;
        }
        return true;
    }
    //--------------------------------------------------------------------------------
    @Override
    public void processAmiMessage(AmiMessage amiMessage)
    {
        AmiAction action = (AmiAction)amiMessage;
        if (sipProfileSuffix != null && !sipProfileSuffix.isEmpty())
        {
            logChannel.debug("OriginateActionHook: adding suffinx " +
                    sipProfileSuffix + " to the called SIP profile.");
            // The cast assumes the CHANNEL header is held as a ChannelHeader instance.
            ChannelHeader channelHeader = (ChannelHeader)
                    action.getHeader(AmiHeaderType.CHANNEL);
            String sipCalledPoint = channelHeader.getValue();
            // Example: a Channel of "SIP/1001" with the suffix "-ext" becomes "SIP/1001-ext".
            // Nothing checks whether the suffix is already present, so processing the same action
            // twice appends it twice.
            sipCalledPoint += sipProfileSuffix;
            // Logged before setValue, so the arrow shows the old value followed by the new one.
            logChannel.debug("OriginateActionHook: Transformation performed: " +
                    channelHeader.getValue() + " --> " + sipCalledPoint);
            channelHeader.setValue(sipCalledPoint);
        }
    }
    //--------------------------------------------------------------------------------
}
