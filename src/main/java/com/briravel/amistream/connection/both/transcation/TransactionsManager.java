/*
 * Drives a connection's transactions on each periodic update. update passes the current time and a
 * TransactionIterationTask to the TransactionsTable. The task advances each transaction through
 * its processor and reports completed ones to onTransactionComplete, an empty hook for subclasses.
 * cancelAllTransactions stops the shading transaction and every transaction in the table with
 * CANCELLED.
 */
package com.briravel.amistream.connection.both.transcation;

import com.briravel.amistream.connection.both.Connection;
import com.briravel.commons.data.expirable.ExpirableObjectIterationTask;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransactionsManager {
    private static final Logger log = LoggerFactory.getLogger(TransactionsManager.class);

    private TransactionsTable transactionsTable;
    private TransactionIterationTask iterationTask;

    protected TransactionsManager(Connection connection) {
        this.transactionsTable = new TransactionsTable();
        this.iterationTask = new TransactionIterationTask(this);
    }

    public TransactionsTable getTransactionsTable() {
        return this.transactionsTable;
    }

    /**
     * Any Throwable is logged here rather than rethrown, so one failing pass does not break the
     * caller's update loop.
     */
    public void update(long ms) {
        try {
            transactionsTable.update(ms, iterationTask);
        } catch (Throwable e) {
            log.error("Unhandled exception occured while updating client conection transactions", e);
        }
    }

    /**
     * A completed transaction is passed here on every pass for as long as it stays in the table,
     * so an override that does not remove it sees it again on the next pass.
     */
    protected void onTransactionComplete(Transaction transaction) {

    }

    /**
     * The shading transaction is stopped first. stop ignores unstarted and already finished
     * transactions, so those keep their current state.
     */
    public void cancelAllTransactions() {
        Transaction shadingTransaction = transactionsTable.getShadingTransaction();
        if (shadingTransaction != null) {
            shadingTransaction.stop(Transaction.FinalState.CANCELLED);
        }
        Collection<Transaction> transactions = transactionsTable.getTransactionsToUpdate();
        for (Transaction transaction : transactions) {
            transaction.stop(Transaction.FinalState.CANCELLED);
        }
    }

    private static class TransactionIterationTask implements ExpirableObjectIterationTask<Transaction> {
        private static final Logger log = LoggerFactory.getLogger(TransactionIterationTask.class);

        private TransactionsManager transactionsManager;

        TransactionIterationTask(TransactionsManager transactionsManager) {
            this.transactionsManager = transactionsManager;
        }

        @Override
        public void itarate(long ms, Transaction transaction) {
            try {
                // Completion is checked both before and after processUpdate, so a transaction that
                // stalls during this pass is reported in the same pass.
                if (transaction.isCompleted()) {
                    transactionsManager.onTransactionComplete(transaction);

                    return;
                }

                transaction.getProcessor().processUpdate(ms);

                if (transaction.isCompleted()) {
                    transactionsManager.onTransactionComplete(transaction);
                }
            } catch (Exception e) {
                log.error("Unhandled exception occured while updating client conection transaction", e);
                transaction.stop(Transaction.FinalState.ERROR);
            }
        }

        @Override
        public void onExpiry(Transaction transaction) {
        }
    }
}
