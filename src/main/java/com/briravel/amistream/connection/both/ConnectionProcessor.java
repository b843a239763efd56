/*
 * Routes messages for one Connection through transactions, hooks and handlers. processTransactions
 * asks the shared TransactionsManager table for at most one transaction to take a message.
 * Messages in either direction pass through the connection's hooks and then its handlers. Hooks
 * only observe, while any accepting handler can stop the chain. Completed transactions are removed
 * from the same table.
 */
package com.briravel.amistream.connection.both;

import com.briravel.amistream.connection.both.handler.AmiMessageHandler;
import com.briravel.amistream.connection.both.hook.AmiMessageHook;
import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.both.transcation.TransactionsManager;
import com.briravel.amistream.protocol.messages.AmiMessage;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionProcessor {
	
	protected final Logger log = LoggerFactory.getLogger(ConnectionProcessor.class);
	
	protected Connection connection;
	protected TransactionsManager transactionManager;
	
	protected ConnectionProcessor(Connection connection, TransactionsManager transactionManager) {
		this.connection = connection;
		this.transactionManager = transactionManager;
	}
	
	/**
	 * Returns true whenever a transaction was found, even if processing it threw; in that case the
	 * transaction is stopped with state ERROR. False means no transaction claimed the message.
	 */
	protected boolean processTransactions(AmiMessage amiMessage) {
		Transaction transaction = this.transactionManager.getTransactionsTable().getTransactionToProcess(amiMessage);
		if(transaction == null) {
			return false;
		}
		log.debug(String.format("Transaction is found. Procsssing %s message by transation %s [ID=%s]",
			amiMessage.getMessageType().name(), transaction.getName(), transaction.getId().getValue()));
		try {
			transaction.getProcessor().processMessage(amiMessage);
		} catch (Exception e) {
			log.error(String.format("Error while procsssing %s message by transation %s [ID=%s]. Removing transaction.",
					amiMessage.getMessageType().name(), transaction.getName(), transaction.getId().getValue()), e);
			e.printStackTrace();
			transaction.stop(Transaction.FinalState.ERROR);
		}
		return true;
	}
	
	/**
	 * Only drops the transaction from the table; no stop call is made here.
	 */
	protected void processCompletedTransaction(Transaction transaction) {
		this.transactionManager.getTransactionsTable().removeTransaction(transaction);
	}

	protected void processConnectionTerminated() {
		
	}

	/**
	 * Runs the connection's incoming hooks, then its incoming handlers; true when a handler filtered
	 * the message.
	 */
	public boolean processIncomingMessageHandlers(AmiMessage amiMessage) {
		processHooks(amiMessage, connection.incomingMessageHooks);
		return processHandlers(amiMessage, connection.incomingMessageHandlers);
	}

	/**
	 * Runs the connection's outgoing hooks, then its outgoing handlers; true when a handler filtered
	 * the message, which is then not sent.
	 */
	public boolean processOutgoingMessageHandlers(AmiMessage amiMessage) {
		processHooks(amiMessage, connection.outgoingMessageHooks);
		return processHandlers(amiMessage, connection.outgoingMessageHandlers);
	}

	protected boolean processHandlers(AmiMessage amiMessage, List<AmiMessageHandler> handlers) {
		for (AmiMessageHandler amiHandler : handlers) {
			if (!amiHandler.isAcceptable(amiMessage)) {
				continue;
			}
			// A false return from an accepting handler ends the loop, so later handlers never see
			// the message. For example, with handlers A, B and C where B returns false, C is
			// skipped and the method returns true.
			boolean continueMessageProcessing = amiHandler.processAmiMessage(amiMessage);
			if (!continueMessageProcessing) {
				log.debug("Handler '" + amiHandler + "' has filtered the AMI message: " + amiMessage);
				return true;
			}
		}
		return false;
	}

	/**
	 * Every accepting hook runs and its result is ignored. An exception from a hook propagates, so
	 * the handlers after it do not run.
	 */
	protected void processHooks(AmiMessage amiMessage, List<AmiMessageHook> hooks) {
		for (AmiMessageHook hook : hooks) {
			if (hook.isAcceptable(amiMessage)) {
				hook.processAmiMessage(amiMessage);
			}
		}

	}
}
