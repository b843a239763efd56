/*
 * Sends a Logout action and waits for the reply with its own timer, driven by a nested processor
 * rather than the ClientActionTransaction flow. The constructor copies the action response timeout
 * from the connection parameters and installs the processor. On start, the processor stamps a
 * deadline and sends the action. Each incoming message is checked for a successful response, and
 * each update compares the given time with the deadline. A success stops the transaction, anything
 * else goes to unexpected-message handling, and a passed deadline goes to the response-timeout
 * handling.
 */
package com.briravel.amistream.connection.client.transaction;

import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.connection.client.ClientTransactionProcessor;
import com.briravel.amistream.protocol.factories.ActionFactory;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class LogoutTransactionOLD extends ClientAmiTransaction {

    protected static final Logger log = LoggerFactory.getLogger(LogoutTransactionOLD.class);

    /**
     * Absolute deadline in milliseconds, or 0 when nothing is awaited. It is volatile so the value
     * written when sending is visible to the update check without locking.
     */
    private volatile long responseAwaitingTimer;
    /**
     * Copied as a number once in the constructor, so later changes to the connection parameters do
     * not reach this transaction.
     */
    private long responseAwaitingTimeout;

    //todo: create abstract transaction react class (similar tp NewchannelAction, but shorter)

    public LogoutTransactionOLD(ClientConnection clientConnection) {
        super(clientConnection);
        this.responseAwaitingTimeout = clientConnection.getConnectionParameters().getActionResponseTimeout();
        // The processor keeps a back reference to this transaction so it can read and clear the
        // timer fields.
        this.processor = new LogoutTransactionProcessor(this);
    }

    private static class LogoutTransactionProcessor extends ClientTransactionProcessor {

        private LogoutTransactionOLD transaction;

        LogoutTransactionProcessor(LogoutTransactionOLD transaction) {
            super(transaction);
            this.transaction = transaction;
        }

        @Override
        public void processStart() {
            super.processStart();
            sendAction();
        }

        private void sendAction() {
            //todo: move to a single common place

            log.debug("Sending LOGOUT action");

            // For example, a 5000 ms timeout sent at time T gives a deadline of T + 5000. The
            // deadline is armed before the send so the timer is running by the time the action
            // goes out.
            transaction.responseAwaitingTimer = System.currentTimeMillis() + transaction.responseAwaitingTimeout;

            AmiAction action = ActionFactory.createLogoutAction(transaction.getAmiActionId());
            send(action);
        }

        @Override
        public void processMessage(AmiMessage amiMessage) {
            // There is a single state, so every message goes to the same handler.
            processState_WaitingForPongResponse(amiMessage);
        }

        //todo: can be simplified to a single-state form and moved to the upper level

        public void processState_WaitingForPongResponse(AmiMessage amiMessage) {
            // Events and other non-response messages are not taken as the answer. They go to the
            // inherited unexpected-message handling, and the timer is left as it is.
            if (!(amiMessage instanceof AmiResponse)) {
                processUnexpectedMessage(amiMessage);
                return;
            }

            // todo: add external generic method to process server responses on Logout actions

            AmiResponse message = amiMessage.cast().toResponse();
            // An error response is routed the same way as an unexpected message instead of
            // stopping the transaction here.
            if (!message.isSuccessResponse()) {
                //todo: use a dedicated error class instead of error message
                log.error(String.format("%s: unexpected response received on a ping request!", transaction.getName()));
                processUnexpectedMessage(amiMessage);
                return;
            }

            log.trace(transaction.getName() + ": OK received");
            stop();
        }

        @Override
        public void processUpdate(long ms) {
            super.processUpdate(ms);

            // Zero means the timer is disarmed, either because nothing was sent yet or because the
            // timeout has already fired.
            if (transaction.responseAwaitingTimer == 0)
                return;
            // ms is compared as an absolute time against a deadline built from
            // System.currentTimeMillis, so callers must pass that same clock. With a deadline of
            // 1000500, ms 1000499 returns here and ms 1000500 fires.
            if (ms < transaction.responseAwaitingTimer)
                return;

            // Cleared before handling so the timeout is reported once, even as updates keep
            // arriving.
            transaction.responseAwaitingTimer = 0;
            processResponseAwaitTimeExceeded();
        }

    }
}
