/*
 * Checks that the server is still reachable by sending a Ping action and waiting for its response
 * within the ping response timeout from the connection parameters. On start, the nested processor
 * arms an absolute deadline and sends the action. It treats any successful response as the pong
 * and stops, and passes anything else to unexpected-message handling. If an update finds the
 * deadline passed, it reports the connection as lost and then stops the transaction with
 * NO_ANSWER. Afterwards, isResultOK tells that outcome apart from OK.
 */
package com.briravel.amistream.connection.client.transaction;

import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.connection.client.ClientConnectionParameters;
import com.briravel.amistream.connection.client.ClientTransactionProcessor;
import com.briravel.amistream.protocol.factories.ActionFactory;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PingTransaction extends ClientAmiTransaction {

    protected static final Logger log = LoggerFactory.getLogger(PingTransaction.class);

    /**
     * Absolute deadline in milliseconds, or 0 when disarmed. It is volatile so the value written
     * at send time is visible to the update check.
     */
    private volatile long responseAwaitingTimer;
    /**
     * Held as a reference rather than a copied number, so the timeout is read from the parameters
     * at send time.
     */
    private ClientConnectionParameters parameters;

    //todo: create abstract transaction react class (similar tp NewchannelAction, but shorter)

    public PingTransaction(ClientConnection clientConnection) {
        super(clientConnection);
        parameters = clientConnection.getConnectionParameters();
        this.processor = new PingTransactionProcessor(this);
        log.debug(String.format("Starting PING transaction [%s, response timeout=%d]", getId().getValue(), parameters.getPingActionResponseTimeout()));
    }

    /**
     * Only the OK final state counts, so NO_ANSWER or any other state reads as false.
     */
    public boolean isResultOK(){
        return getFinalState() == Transaction.FinalState.OK;
    }

    private static class PingTransactionProcessor extends ClientTransactionProcessor {

        protected static final Logger log = LoggerFactory.getLogger(PingTransactionProcessor.class);

        private PingTransaction transaction;

        PingTransactionProcessor(PingTransaction transaction) {
            super(transaction);
            this.transaction = transaction;
        }

        @Override
        public void processStart() {
            super.processStart();
            sendPingRequest();
        }

        private void sendPingRequest() {
            //todo: move to a single common place

            log.debug("Sending PING request");

            // For example, a ping timeout of 3000 ms sent at time T gives a deadline of T + 3000.
            transaction.responseAwaitingTimer = System.currentTimeMillis() + transaction.parameters.getPingActionResponseTimeout();

            AmiAction pingAction = ActionFactory.createPingAction(transaction.getAmiActionId());
            send(pingAction);
        }

        @Override
        public void processMessage(AmiMessage amiMessage) {
            processState_WaitingForPongResponse(amiMessage);
        }

        //todo: can be simplified to a single-state form and moved to the upper level

        public void processState_WaitingForPongResponse(AmiMessage amiMessage) {
            log.debug("Processing message:\n" + amiMessage.toAmiFormat());
            // Non-response messages such as events go to unexpected-message handling, and this
            // handler does not clear the timer for them.
            if (!(amiMessage instanceof AmiResponse)) {
                log.debug("Processing message - case A");
                processUnexpectedMessage(amiMessage);
                return;
            }

            log.debug("Processing message - step 2");
            AmiResponse message = amiMessage.cast().toResponse();

            // todo: add external generic method to process server responses on PING actions
            if (!message.isSuccessResponse()) {
                log.debug("Processing message - case B");
                //todo: use a dedicated error class instead of error message
                log.error(String.format("%s: unexpected response received on a ping request!", transaction.getName()));
                // An error response is not accepted as the pong and is passed on like any
                // unexpected message.
                processUnexpectedMessage(amiMessage);
                return;
            }

            log.debug("Processing message - step 3");
            log.debug(transaction.getName() + ": PONG received");
            // Any successful response counts as the pong. The timer is not cleared on this path.
            stop();
        }

        @Override
        public void processUpdate(long ms) {
            super.processUpdate(ms);

            // Zero means nothing is awaited, either before sending or after a timeout has already
            // fired.
            if (transaction.responseAwaitingTimer == 0)
                return;
            // ms must come from the same clock as System.currentTimeMillis. With a deadline of
            // 2000, ms 1999 returns here and ms 2000 goes on to the timeout.
            if (ms < transaction.responseAwaitingTimer)
                return;

            //The connection is notified about the loss BEFORE the transaction stop is reported
            log.debug(String.format("Server unreachable state detected due to absence of PONG response [TransactionID=%s]", transaction.getId()));
            // Cleared first so a later update cannot report the loss a second time.
            transaction.responseAwaitingTimer = 0;
            processConnectionLost(); // todo: should be processed by upper layer
            // Stops through the transaction with NO_ANSWER instead of the processor's plain stop,
            // so isResultOK returns false for this case.
            transaction.stop(Transaction.FinalState.NO_ANSWER);
        }

    }
}
