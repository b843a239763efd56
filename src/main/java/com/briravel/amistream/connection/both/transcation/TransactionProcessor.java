/*
 * Holds a transaction's behaviour around its lifecycle. The start and message hooks do nothing
 * here and are left for subclasses. processUpdate checks the execution deadline. The protected and
 * public outcome methods map onto Transaction.stop with a fixed final state, so whichever one runs
 * first decides the result. waitForCondition lets a caller block until completion or a timeout.
 */
package com.briravel.amistream.connection.both.transcation;

import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.commons.libs.java.threads.sleep.Sleep;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransactionProcessor {
    protected static final Logger log = LoggerFactory.getLogger(TransactionProcessor.class);

    /**
     * The processor and its transaction point to each other, and the processor reads the
     * transaction's protected timing fields directly.
     */
    private Transaction transaction;

    protected TransactionProcessor(Transaction transaction) {
        this.transaction = transaction;
    }

    public void processStart() {
    }

    public void processMessage(AmiMessage amiMessage) {
    }

    /**
     * Unstarted and finished transactions are skipped. The comparison is strict: with a deadline
     * of 5000, an update at 5000 does nothing and one at 5001 marks the transaction STALLED.
     */
    public void processUpdate(long ms) {
        if (transaction.startedAt == 0) {
            return;
        }
        if (transaction.finishedAt != 0) {
            return;
        }
        if (ms > transaction.executionTimer) {
            processStalledTransaction();
            return;
        }
    }

    protected void stop() {
        transaction.stop(Transaction.FinalState.OK);
    }

    protected void processError() {
        transaction.stop(Transaction.FinalState.ERROR);
    }

    protected void processUnexpectedMessage() {
        transaction.stop(Transaction.FinalState.UNEXPECTED_MESSAGE);
    }

    public void processStalledTransaction() {
        log.warn(transaction.getName() + ": stalled transaction! The maximum execution time is exceeded!");
        transaction.stop(Transaction.FinalState.STALLED);
    }

    public void processConnectionLost() {
        transaction.stop(Transaction.FinalState.ERROR);
    }

    protected void onStop() {
    }

    /**
     * This polls once per millisecond. If waitForCompletion is false, only the timeout ends the
     * loop, so the call just blocks for the timeout. A timeout only logs an error and returns
     * normally, so the caller must check isCompleted afterwards.
     */
    public void waitForCondition(boolean waitForCompletion, long timeout) {
        long ms = System.currentTimeMillis();
        long timer = ms + timeout;
        String transactionId = transaction.getId().getValue();

        log.debug(String.format("Waiting for transaction condition [waitForCompletion=%b, timeout=%d, TransactionID=%s]", waitForCompletion, timeout, transactionId));

        while (true) {
            if (System.currentTimeMillis() > timer) {
                log.error(String.format("Transaction condition: timeout [TransactionID=%s]", transactionId));
                break;
            }
            if (waitForCompletion && transaction.isCompleted()) {
                log.debug(String.format("Transaction condition: completed [TransactionID=%s]", transactionId));
                break;
            }
            Sleep.uninterruptable(1);
        }

        log.debug(String.format("Waiting for transaction condition completed [TransactionID=%s]", transactionId));
    }
}
