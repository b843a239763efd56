/*
 * Runs the life cycle of one client AMI connection and routes its messages. Incoming messages go
 * first to the transaction layer, then to the incoming handlers, and only unmatched ones are
 * pushed onto a messages queue whose worker thread calls back into processMessage, which hands
 * them to the manager's processor. doConnect opens the AMI connection and starts a login
 * transaction; when that transaction completes, processCompletedTransaction calls doConnectStep2,
 * which starts the queue thread and sets CONNECTED. doDisconnect and processServerDisconnect tear
 * this down by cancelling transactions, dropping the AMI connection and stopping the queue thread,
 * and the state-changing methods are synchronized on this processor.
 */
package com.briravel.amistream.connection.client;

import com.briravel.amistream.connection.both.ConnectionProcessor;
import com.briravel.amistream.connection.both.ami.AmiConnection;
import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.client.transaction.LoginTransaction;
import com.briravel.amistream.connection.client.transaction.LogoutTransaction;
import com.briravel.amistream.connection.client.transaction.PingTransaction;
import com.briravel.amistream.data.messagesqueue.MessagesQueueProcessor;
import com.briravel.amistream.data.messagesqueue.MessagesQueueWorkerListener;
import com.briravel.amistream.protocol.conf.AmiEventType;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.commons.libs.java.threads.sleep.Sleep;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientConnectionProcessor extends ConnectionProcessor implements MessagesQueueWorkerListener {
	
	protected final Logger log = LoggerFactory.getLogger(ClientConnectionProcessor.class);
	private ClientManager manager;
	private ClientConnection connection;
	private ClientConnectionListener listener;
	private MessagesQueueProcessor messagesQueueProcessor;

	ClientConnectionProcessor(ClientConnection connection, ClientManager manager) {
		super(connection, new ClientTransactionManager(connection));
		this.connection = connection;
		this.manager = manager;
		this.listener = manager.getListener();
		String messagesQueueThreadName = connection.getConnectionParameters().getName() + " messages working thread";
		// The processor registers itself as the queue's listener, so each queued message comes
		// back through processMessage; the thread name starts with "null" if the parameters have
		// no name.
		this.messagesQueueProcessor = new MessagesQueueProcessor(messagesQueueThreadName, false, this);
	}
	
	public ClientTransactionManager getTransactionManager() { return (ClientTransactionManager) transactionManager; }
	
	public void processIncomingMessage(AmiMessage message) {
		// A SHUTDOWN event skips transactions and handlers entirely and goes straight to the
		// server-disconnect path.
		if(message.getMessageType().isEvent() && message.cast().toEvent().eventType() == AmiEventType.SHUTDOWN) {
			processServerDisconnect();
			return;
		}
		// send the message to transaction layer first
		if(processTransactions(message)) {
			// transaction absorbed the message, move on
			return;
		} else if(processIncomingMessageHandlers(message)) {
			// a handler filtered the message
			return;
		} else {
			// this is unexpected message (no matching action response or event sequence found)
			messagesQueueProcessor.push(message);
		}
	}

	/**
	 * Runs for messages queued by processIncomingMessage and forwards them, with this connection
	 * and the listener captured at construction, to the manager's processor.
	 */
	@Override
	public void processMessage(AmiMessage message) {
		
		// tells the manager processor whether the messages queue thread is running
		boolean currentThreadIsTheWorkingThread = messagesQueueProcessor.isWorking();
		
		manager.getProcessor().processAmiMessage(listener, message, connection, currentThreadIsTheWorkingThread);
	}

	public void processOutgoingMessage(AmiMessage message, AmiConnection amiConnection) {
		if(processOutgoingMessageHandlers(message)) {
			return;
		}
		// Outgoing handlers get first refusal; a send failure is only printed, so the caller gets
		// no exception and no return value signalling it.
		try {
			amiConnection.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Open AMI connection to the configured server.
	 */
	synchronized void doConnect() {
		
		ClientConectionState state = connection.getState();
		
		// Only INITIAL, IDLE and DISCONNECTED may connect; because the state is set to CONNECTING
		// before any work, a second caller waiting on the lock returns here.
		if(state != ClientConectionState.INITIAL && state != ClientConectionState.IDLE && state != ClientConectionState.DISCONNECTED) {
			// connect action is not valid when in "connected" state
			return;
		}
		
		if(state == ClientConectionState.CONNECTING) {
			return;
		}

		connection.setState(ClientConectionState.CONNECTING);
		
		AmiClientConnection amiConnection = new AmiClientConnection(connection);
		connection.setAmiConnection(amiConnection);

		// create login transaction
		LoginTransaction loginTransaction = new LoginTransaction(connection, amiConnection, connection.getConnectionProcessor());
		// The login transaction is started before the socket opens; it finishes later through
		// processCompletedTransaction, which calls doConnectStep2.
		loginTransaction.start();
		
		if(amiConnection.connect()) {
			// session is open but we are not logged in, let's wait for login complete asynchronously in callback
		} else {
			// reject the login transaction
			loginTransaction.stop(Transaction.FinalState.ERROR);
			connection.setAmiConnection(null);
			transactionManager.getTransactionsTable().removeTransaction(loginTransaction);
			connection.setState(ClientConectionState.IDLE);
			return;
		}

	}
	
	/**
	 * Call this after login transaction completes
	 * @param transaction completed login transaction
	 */
	synchronized void doConnectStep2(LoginTransaction transaction) {
		if(transaction.isResultOK()) {
			// The queue thread is started before CONNECTED is set and before the listener is told,
			// so no unmatched message is pushed while no worker runs. If the login reports neither
			// auth failure nor error, the state is left as it was.
			this.messagesQueueProcessor.start();
			connection.setState(ClientConectionState.CONNECTED);
			manager.getProcessor().processConnected(listener, connection);
		} else {
			if(transaction.isAuthFailed()) {
				connection.setState(ClientConectionState.IDLE);
			}
			if(transaction.isError()) {
				// connection is terminated already there is nothing to do
				connection.setState(ClientConectionState.IDLE);
			}
		}
	}
	
	synchronized void doDisconnect() {
		
		ClientConectionState state = connection.getState();
		
		// From IDLE (after a server drop) no logout is sent and no socket is closed; transactions
		// are still cancelled, the state moves to DISCONNECTED and the listener is notified.
		if(state != ClientConectionState.CONNECTED && state != ClientConectionState.IDLE) {
			// disconnect action is only valid when in "connected" or "idle" state
			return;
		}
		
		if(state == ClientConectionState.CONNECTED) {
			// The logout is sent while the AMI connection is still open, and only then is the
			// socket closed and the queue thread stopped.
			LogoutTransaction logoutTransaction = connection.getTransactionManager().createLogoutTransaction();
			logoutTransaction.execute();
			AmiClientConnection amiConnection = connection.getAmiConnection();
			amiConnection.disconnect();
			messagesQueueProcessor.stop();
		}

		connection.getTransactionManager().cancelAllTransactions();
		connection.setAmiConnection(null);
		connection.setState(ClientConectionState.DISCONNECTED);

		manager.getProcessor().processDisconnected(listener, connection);
	}
	
	synchronized void processServerDisconnect() {
		
		// The superclass termination step runs before the state check, so it runs on every call,
		// including repeated ones.
		super.processConnectionTerminated();
		
		ClientConectionState state = connection.getState();
		
		// Once a first call has set IDLE, later SHUTDOWN events or calls return here, so the
		// listener hears about one drop only once.
		if(state == ClientConectionState.IDLE) {
			// we are already processed the connection termination
			return;
		}
		
		if(state == ClientConectionState.DISCONNECTED) {
			return;
		}
		
		connection.getTransactionManager().cancelAllTransactions();
		connection.getAmiConnection().disconnect();
		connection.setAmiConnection(null);
		connection.setState(ClientConectionState.IDLE);
		connection.disablePingTimer(); 
		// The next login starts the queue thread again
		messagesQueueProcessor.stop();
		
		manager.getProcessor().processServerDisconnect(listener, connection);
	}
	
	
	@Override
	protected void processCompletedTransaction(Transaction transaction) {
		
		super.processCompletedTransaction(transaction);
		
		// Completed pings only refresh the last-successful-ping timestamp and never reach the
		// listener.
		if(transaction instanceof PingTransaction) {
			((PingTransaction) transaction).getClientConnection().updateLastSuccessfulPingTimestamp();
			return;
		}
		
		if(transaction instanceof LoginTransaction) {
			LoginTransaction loginTransaction = (LoginTransaction) transaction;
			// The ping timer is armed after the state change, and only for a successful login.
			doConnectStep2(loginTransaction);
			// The ping timer is started from the current time, so the first ping is due one ping
			// interval after login.
			if(loginTransaction.isResultOK() && connection.getConnectionParameters().isPingEnabled()) {
				connection.updatePingTimer(System.currentTimeMillis());
			}
			return;
		}

		// Logout completions are not reported; doDisconnect notifies the listener itself.
		if(transaction instanceof LogoutTransaction) {
			return;
		}
			
		manager.getProcessor().processCompletedTransaction(listener, transaction, connection);

	}
	
	/**
	 * Wait in the calling thread until the given connection reaches one of the requested
	 * conditions or the timeout expires.
	 */
	void waitForCondition(ClientConnection connection, ClientConectionState newState, boolean waitForConnecTaskCompletion, boolean waitForDisconnecTaskCompletion, boolean waitForIdleTimerReset, long timeout, String task) {
		
		// The connection parameter, not the field, is checked throughout. Example: startTime 1000
		// and timeout 5000 give endTime 6000, and the loop returns on the first poll after 6000; a
		// timeout near Long.MAX_VALUE overflows endTime to a negative value and returns at once.
		long startTime = System.currentTimeMillis();
		long endTime = startTime + timeout;
		
		log.debug(String.format("Waiting for connection condition %s[%s %s %s %s timeout=%d, %s]", 
				task!=null?String.format("to complete %s task ", task):"",
				newState!=null?"wait for state=" + newState.name(): "",
				waitForConnecTaskCompletion?"waitForConnecTaskCompletion": "",
				waitForDisconnecTaskCompletion?"waitForDisconnecTaskCompletion": "",
				waitForIdleTimerReset?"waitForIdleTimerReset": "",
				timeout, 
				connection.toStringPresentation()
		));
		
		while(true) {
	
			// Timeout is checked before any condition, and the method returns nothing either way,
			// so callers must read the state again to learn whether the condition was met.
			if(System.currentTimeMillis() > endTime) {
				log.error(String.format("Connection condition reached: timeout on %s", connection.toStringPresentation()));
				return;
			}
			
			ClientConectionState currentState = connection.getState();
			if(newState!=null && currentState == newState) {
				log.debug(String.format("Connection condition reached: new state '%s' on %s", currentState.name(), connection.toStringPresentation()));
				return;
			}

			if(waitForConnecTaskCompletion && currentState.isConnected()) {
				log.debug(String.format("Connection condition reached: connected state '%s' on %s", currentState.name(), connection.toStringPresentation()));
				return;
			}

			if(waitForDisconnecTaskCompletion && currentState.isDisconnected()) {
				log.debug(String.format("Connection condition reached: disconnected state '%s' on %s", currentState.name(), connection.toStringPresentation()));
				return;
			}
			
			// This condition is met once isIdleTimerFired reports false for the wait's start time.
			if(waitForIdleTimerReset) {
				if(!connection.isIdleTimerFired(startTime)) {
					log.debug(String.format("Connection condition reached: idle timer reset on %s", connection.toStringPresentation()));
					return;
				}
			}
			
			// Polls about every millisecond until a condition or the timeout is reached.
			Sleep.uninterruptable(1);
		} // while(true)

	}

}
