/*
 * Originates a call from caller to called through the ClientActionTransaction flow and records why
 * it was refused, if it was. The target is given either as a dialplan step or as a separate
 * context, extension and priority. Extra channel variables can be queued with addInitialVariable.
 * createAction builds the Originate action, adds each variable as a name=value header and keeps
 * the channel id the action carries. An error response or a failure in a Response-bearing event
 * fills refuseReason and refuseMessage, which isOk and the getters then expose.
 */
package com.briravel.amistream.connection.client.transaction;

import com.briravel.amistream.conf.OiginateRefuseReasonType;
import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.conf.AmiResponseType;
import com.briravel.amistream.protocol.factories.ActionFactory;
import com.briravel.amistream.protocol.headers.ReasonHeader;
import com.briravel.amistream.protocol.headers.ResponseHeader;
import com.briravel.amistream.protocol.headers.VariableHeader;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.events.AmiEvent;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;
import com.briravel.amistream.protocol.parsers.AmiOriginateResponseParser;
import com.briravel.asterisk.data.DialplanStep;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OriginateTransaction extends ClientActionTransaction {

    protected static final Logger log = LoggerFactory.getLogger(OriginateTransaction.class);

    private String caller;
    private String called;
    private String calledServer;
    private String context;
    private String extension;
    private String priority;
    private long timeout;
    /**
     * A HashMap does not keep insertion order, so variable headers may go out in any order. Adding
     * the same name twice keeps only the last value.
     */
    private Map<String, String> variables = new HashMap<>();
    private String channelId;
    private String refuseMessage;
    private OiginateRefuseReasonType refuseReason;

    /**
     * Unpacks the dialplan step into its context, its extension and its priority's string value,
     * then delegates to the main constructor.
     */
    public OriginateTransaction(ClientConnection clientConnection, String caller, String called, String calledServer, DialplanStep dialplanStep, long timeout) {
        this(clientConnection, caller, called, calledServer, dialplanStep.getContext(), dialplanStep.getExtension(), dialplanStep.getPriority().getValue(), timeout);
    }

    public OriginateTransaction(ClientConnection clientConnection, String caller, String called, String calledServer, String context, String extension, String priority, long timeout) {
        // Passes false to the parent, where the other action transactions here pass true.
        super(clientConnection, false);
        this.caller = caller;
        this.called = called;
        this.calledServer = calledServer;
        this.context = context;
        this.extension = extension;
        this.priority = priority;
        this.timeout = timeout;
    }

    /**
     * Only affects an action built after this call, since createAction is where the map is read.
     */
    public void addInitialVariable(String name, String value) {
        variables.put(name, value);
    }

    public String getCaller() {
        return caller;
    }

    public String getCalled() {
        return called;
    }

    /**
     * True until an error response or a failure event sets refuseReason. It does not tell whether
     * the transaction has finished.
     */
    public boolean isOk() {
        return refuseReason == null;
    }

    public String getRefuseMessage() {
        return refuseMessage;
    }

    public OiginateRefuseReasonType getRefuseReason() {
        return refuseReason;
    }

    protected AmiAction createAction() {
        String transactionId = getAmiActionId();
        AmiAction result = ActionFactory.createOriginateAction(transactionId, caller, called, calledServer, context, extension, priority, timeout);
        // For example, name "A" with value "1" becomes the header "A=1". A null value comes out as
        // "A=null" through String.formatted.
        for (String name : variables.keySet()) {
            String value = variables.get(name);
            result.addHeader(new VariableHeader("%s=%s".formatted(name, value)));
        }
        // Kept so later log lines can name the channel. It stays null until the action is built.
        channelId = result.getChannelId();
        return result;
    }

    @Override
    protected void processOkResponse(AmiResponse response) {
        super.processOkResponse(response);
        log.debug(String.format("Originate action is completed successfully [ChannelID=%s]", channelId));
    }

    @Override
    protected void processErrorResponse(AmiResponse response) {
        // The parser turns the response into a refuse reason type, while the server's message text
        // is stored separately.
        refuseReason = AmiOriginateResponseParser.parse(response);
        refuseMessage = response.getMessage();
        log.debug(String.format("Got error response on originate action [ChannelID=%s]: %s", channelId, refuseMessage));
        // Unlike the Logout and Redirect handlers, this one stops the transaction itself with an
        // ERROR final state.
        stop(Transaction.FinalState.ERROR);
    }

    @Override
    protected void processEvent(AmiEvent event) {
        // An event without a Response header skips both checks below.
        if (event.containsHeader(AmiHeaderType.RESPONSE)) {
            ResponseHeader responseHeader = event.getHeader(ResponseHeader.class);
            if (responseHeader.getResponseType() == AmiResponseType.SUCCESS) {
                stop(Transaction.FinalState.OK);
            }
            if (responseHeader.getResponseType() == AmiResponseType.FAILURE) {
                ReasonHeader reasonHeader = event.getHeader(ReasonHeader.class);
                // Null header values become empty strings. A response value "Failure" with reason
                // "5" gives refuseMessage "Failure:5", and with no reason value it is just
                // "Failure".
                String refuse = responseHeader.getValue() != null ? responseHeader.getValue() : "";
                String reason = reasonHeader.getValue() != null ? ":" + reasonHeader.getValue() : "";
                refuseMessage = "%s%s".formatted(refuse, reason);
                // Every failure event gets the FAILURE type, whatever the reason header says.
                refuseReason = OiginateRefuseReasonType.FAILURE;
                // todo: process other origin response types, e.g. 'Ringing' and so on.
            }
        }
        stop(Transaction.FinalState.ERROR);
        log.debug(String.format("OriginateResponse event [ChannelID=%s]: ", channelId));
    }

}
