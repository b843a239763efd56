/*
 * Stores a connection's transactions in an expirable map keyed by the transaction id's string
 * value, plus at most one separate shading transaction. getTransactionToProcess routes incoming
 * messages. While a shading transaction is set, it captures every message. Otherwise responses and
 * events are matched by their action id. update iterates the shading transaction first, then the
 * map, and removes entries that the map reports as expired.
 */
package com.briravel.amistream.connection.both.transcation;

import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.commons.data.expirable.ExpirableObjectIterationTask;
import com.briravel.commons.data.expirable.ExpirableObjectsMap;
import com.briravel.commons.data.fastiter.FastIterArray;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransactionsTable {
    private static final Logger log = LoggerFactory.getLogger(TransactionsTable.class);

    /**
     * setShadingTransaction does not put this transaction into the map, which is why update
     * iterates it separately.
     */
    private Transaction shadingTransaction;
    private ExpirableObjectsMap<String, Transaction> data;

    public TransactionsTable() {
        data = new ExpirableObjectsMap<String, Transaction>(FastIterArray.DEFAULT_BASKET_SIZE, FastIterArray.DEFAULT_SIZE_INCREMENT, FastIterArray.DEFAULT_REARRANGE_FACTOR, Transaction.class);
    }

    public void addTransaction(Transaction transaction) {
        log.debug(String.format("!!! Adding a transaction [%s, ID=%s] isShade:%b", transaction.name, transaction.getId().getValue(), transaction == shadingTransaction));
        String key = transaction.getId().getValue();
        data.put(key, transaction);
    }

    /**
     * This replaces any previous shading transaction without stopping it or removing it from the
     * map.
     */
    public Transaction setShadingTransaction(Transaction transaction) {
        log.debug(String.format("!!! Adding a shade transaction [%s, ID=%s] isShade:%b", transaction.name, transaction.getId().getValue(), transaction == shadingTransaction));
        shadingTransaction = transaction;
        return transaction;
    }

    public Transaction getShadingTransaction() {
        return shadingTransaction;
    }

    public Transaction getTransactionToProcess(AmiMessage amiMessage) {
        // A set shading transaction receives every message, whatever its type or action id.
        if (shadingTransaction != null) {
            return shadingTransaction;
        }
        // For example, a response whose action id is "42" goes to the transaction whose id value
        // is "42". Any other message type, a missing action id or an unknown key yields null.
        if (amiMessage.getMessageType().isResponse() || amiMessage.getMessageType().isEvent()) {
            String key = amiMessage.getActionId();
            if (key == null) {
                return null;
            }

            return data.get(key);
        }
        return null;
    }

    @Deprecated
    public Collection<Transaction> getTransactionsToUpdate() {
        return data.values();
    }

    public void removeTransaction(Transaction transaction) {
        log.debug(String.format("!!! Removing transaction [%s, ID=%s] isShade:%b", transaction.name, transaction.getId().getValue(), transaction == shadingTransaction));
        // Clearing the shading reference here restores action-id routing for later messages.
        if (transaction == shadingTransaction) {
            shadingTransaction = null;
        }
        String key = transaction.getId().getValue();
        data.remove(key);
    }

    /**
     * Returns the transactions removed as expired, or null rather than an empty list when none
     * expired.
     */
    public List<Transaction> update(long timestamp, ExpirableObjectIterationTask<Transaction> iterationTask) {
        if (shadingTransaction != null) {
            iterationTask.itarate(timestamp, shadingTransaction);
        }
        List<Transaction> expired = data.update(timestamp, iterationTask);
        if (expired != null && !expired.isEmpty()) {
            for (Transaction e : expired) {
                data.remove(e.getId().getValue());
                log.debug("Expired transaction removed " + e.getId().getValue());
            }
            return expired;
        } else
            return null;
    }
}
