/*
 * Runs a fixed sequence of client actions against one AMI server and prints each outcome. main
 * starts a ClientManager with this object as its listener, registers one connection from the four
 * arguments and connects; only a successful login runs the actions. Each action comes from the
 * connection's transaction manager and is run synchronously by print. onAmiMessage hands
 * Newchannel channel ids to main through a blocking queue, and that is how main learns which
 * channel the Originate created.
 */
package com.briravel.examples;

import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.connection.client.ClientConnectionListener;
import com.briravel.amistream.connection.client.ClientConnectionParameters;
import com.briravel.amistream.connection.client.ClientManager;
import com.briravel.amistream.connection.client.ClientTransactionManager;
import com.briravel.amistream.connection.client.transaction.ClientActionTransaction;
import com.briravel.amistream.connection.client.transaction.GetVarTransaction;
import com.briravel.amistream.connection.client.transaction.OriginateTransaction;
import com.briravel.amistream.protocol.conf.AmiEventType;
import com.briravel.amistream.protocol.messages.AmiMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Connects to an AMI server, runs Setvar, Getvar, Originate, Redirect and Hangup, then disconnects.
 * Arguments: host port user secret. The dialplan must know extensions 100 and 200.
 */
public class ClientExample implements ClientConnectionListener {
	/**
	 * Filled by onAmiMessage and drained by main; a blocking queue lets main wait with a timeout
	 * for a channel that arrives asynchronously.
	 */
	private final BlockingQueue<String> newChannels = new LinkedBlockingQueue<>();

	public static void main(String[] args) throws InterruptedException {
		ClientExample example = new ClientExample();
		ClientManager manager = new ClientManager(example);
		manager.start();

		ClientConnectionParameters parameters = new ClientConnectionParameters();
		parameters.setName("example");
		parameters.setHostname(args[0]);
		parameters.setPort(args[1]);
		parameters.setLogin(args[2]);
		parameters.setPassword(args[3]);
		ClientConnection connection = manager.addClientConnection(parameters);

		// connect returns false when the login fails; on that path the state is printed instead of
		// running any action.
		if (connection.connect()) {
			ClientTransactionManager transactions = connection.getTransactionManager();
			print(transactions.createSetVarTransaction(null, "GREETING", "hello"));
			GetVarTransaction getVar = transactions.createGetVarTransaction(null, "GREETING");
			print(getVar);
			// The value is read only after print has executed the transaction.
			System.out.println("  GREETING = " + getVar.getValue());

			OriginateTransaction originate = transactions.createOriginateTransaction("100", "200", "trunk", "default", "100", "1", 30000);
			print(originate);
			// Waits up to 5 seconds for the Newchannel event; poll returns null if none came in
			// that time.
			String channel = example.newChannels.poll(5, TimeUnit.SECONDS);
			System.out.println("  new channel: " + channel);
			print(transactions.createRedirectTransaction(channel, "default", "200", 1));
			print(transactions.createHangupTransaction(channel));

			connection.disconnect();
		} else {
			System.out.println("Could not log in, connection state " + connection.getState());
		}
		// Reached on both paths, so the manager is stopped whether or not the login worked.
		manager.stop();
	}

	private static void print(ClientActionTransaction transaction) {
		// The line shows execute's result as OK or FAILED and, separately, whether the server's
		// reply was a Success response.
		boolean ok = transaction.execute();
		System.out.printf("%s: %s (final state %s, server answered %s)%n", transaction.getName(),
				ok ? "OK" : "FAILED", transaction.getFinalState(), transaction.isOkResponse() ? "Success" : "no success");
	}

	@Override
	public void onConnected(ClientConnection connection) {
		System.out.println("onConnected: " + connection);
	}

	@Override
	public void onAmiMessage(AmiMessage amiMessage, ClientConnection connection) {
		System.out.println("onAmiMessage: " + amiMessage);
		// isEvent is checked before the cast, so responses and other messages are never cast to an
		// event; only Newchannel events are queued.
		if (amiMessage.getMessageType().isEvent() && amiMessage.cast().toEvent().eventType() == AmiEventType.NEWCHANNEL) {
			newChannels.add(amiMessage.getChannelId());
		}
	}

	@Override
	public void onCompletedTransaction(ClientConnection connection, Transaction transaction) {
		System.out.println("onCompletedTransaction: " + transaction.getName() + " " + transaction.getFinalState());
	}

	@Override
	public void onServerDisconnect(ClientConnection connection) {
		System.out.println("onServerDisconnect: " + connection);
	}

	@Override
	public void onDisconnected(ClientConnection connection) {
		System.out.println("onDisconnected: " + connection);
	}
}
