/*
 * Tracks one AMI request/response exchange as an expirable object with an id, a lifecycle and a
 * final state. Zero in startedAt or finishedAt means "not yet", so isActive, isCompleted and
 * getExecutionTime are all derived from those two timestamps. Each transaction builds its own
 * TransactionProcessor, which reads the protected timing fields directly. start fires the
 * processor's start hook and arms the execution deadline. Stop paths throughout the package end in
 * stop(FinalState), which runs the processor's onStop hook and then records the outcome.
 */
package com.briravel.amistream.connection.both.transcation;

import com.briravel.amistream.conf.TransactionConfiguration;
import com.briravel.commons.data.expirable.ExpirableObject;
import com.briravel.commons.data.uid.Id;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Transaction extends ExpirableObject {
    protected static final Logger log = LoggerFactory.getLogger(Transaction.class);

    public enum FinalState {
        OK,
        NO_ANSWER,
        UNEXPECTED_MESSAGE,
        STALLED,
        ERROR,
        CANCELLED
    }

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000, handed to the superclass as the
     * expiration time.
     */
    private static final long DEFAULT_EXPIRATION_TIME = 60 * 60 * 1000;

    private final Id id;
    protected String name;

    /**
     * These fields are volatile because waitForCondition polls isCompleted in a loop while another
     * thread may stop the transaction.
     */
    protected volatile long startedAt;
    protected volatile long finishedAt;
    protected volatile long executionTimer;
    private volatile FinalState finalState;

    protected TransactionProcessor processor;

    protected Transaction(Id id) {
        super(DEFAULT_EXPIRATION_TIME);
        this.id = id;
        this.name = this.getClass().getSimpleName();
        this.processor = new TransactionProcessor(this);
        // Until start, the deadline is Long.MAX_VALUE, so the check ms > executionTimer in
        // processUpdate can never report a stall.
        this.executionTimer = Long.MAX_VALUE;
    }

    public Id getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public long getStartedAt() {
        return this.startedAt;
    }

    public long getFinishedAt() {
        return this.finishedAt;
    }

    public long getExecutionTimer() {
        return this.executionTimer;
    }

    public FinalState getFinalState() {
        return this.finalState;
    }

    public TransactionProcessor getProcessor() {
        return this.processor;
    }

    public void start() {
        // Start works only once: after a stop, startedAt stays non-zero, so the transaction can
        // never be restarted.
        if (startedAt != 0) {
            log.debug(String.format("Transaction is already started. Unable to start it once more time! [%s, ID=%s]", name, id.getValue()));
            return;
        }
        startedAt = System.currentTimeMillis();
        finishedAt = 0;
        executionTimer = startedAt + TransactionConfiguration.MAX_EXECUTION_TIME;

        // The hook runs after the timestamps are set, so a subclass processor already sees an
        // active transaction.
        processor.processStart();

        log.debug(String.format("Transaction started [%s, ID=%s]", this.getClass().getSimpleName(), id.getValue()));
    }

    public void stopOk() {
        stop(FinalState.OK);
    }

    public void stop(FinalState finalState) {
        if (startedAt == 0) {
            log.debug(String.format("Transaction was not started. Unable to stop it! [%s, ID=%s]", name, id.getValue()));
            return;
        }
        // The first stop wins. Later calls return silently and keep the earlier final state.
        if (finishedAt > 0) {
            return;
        }

        // onStop runs before finishedAt is set, so during the hook isActive is still true and
        // finalState still holds its old value.
        processor.onStop();

        finishedAt = System.currentTimeMillis();
        this.finalState = finalState;

        log.debug(String.format("Transaction stopped [%s, ID=%s]", name, id.getValue()));
    }

    public boolean isActive() {
        return startedAt > 0 && finishedAt == 0;
    }

    /**
     * For example, startedAt 1000 and finishedAt 1250 give 250. While the transaction is running,
     * the time elapsed so far is returned, and 0 is returned before start.
     */
    public long getExecutionTime() {
        if (startedAt == 0) {
            return 0;
        }
        if (finishedAt == 0) {
            return System.currentTimeMillis() - startedAt;
        } else {
            return finishedAt - startedAt;
        }
    }

    public boolean isCompleted() {
        return startedAt > 0 && finishedAt > 0;
    }

    public boolean isResultOK() {
        return (getFinalState() == FinalState.OK);
    }
}
