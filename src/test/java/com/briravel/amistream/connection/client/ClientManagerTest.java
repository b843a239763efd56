/*
 * Drives a real ClientManager against an AsteriskStandIn server on a free loopback port; the
 * server accepts admin with secret and knows extensions 100 and 200. The listener built before
 * each test pushes each callback's argument into one queue per callback. Tests poll those queues
 * with timeouts to see what was reported and in which order. addConnection and connect give each
 * test a connection with working defaults, which the test can change through a consumer. After
 * each test the manager is stopped before the server.
 */
package com.briravel.amistream.connection.client;

import static com.briravel.amistream.TestSupport.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briravel.amistream.TestSupport;
import com.briravel.amistream.conf.OiginateRefuseReasonType;
import com.briravel.amistream.connection.both.handler.AmiMessageHandler;
import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.client.transaction.GetVarTransaction;
import com.briravel.amistream.connection.client.transaction.HangupTransaction;
import com.briravel.amistream.connection.client.transaction.OriginateTransaction;
import com.briravel.amistream.connection.client.transaction.SetVarTransaction;
import com.briravel.amistream.connection.server.ServerConnection;
import com.briravel.amistream.protocol.conf.AmiEventType;
import com.briravel.amistream.protocol.factories.EventFactory;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.stubs.AsteriskStandIn;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each client job against the Asterisk stand-in on a loopback port.
 */
class ClientManagerTest {
	/**
	 * One queue per listener callback; each is filled by the callback and read by the test with
	 * timed polls.
	 */
	private final BlockingQueue<ClientConnection> connected = new LinkedBlockingQueue<>();
	private final BlockingQueue<AmiMessage> messages = new LinkedBlockingQueue<>();
	private final BlockingQueue<Transaction> completed = new LinkedBlockingQueue<>();
	private final BlockingQueue<ClientConnection> serverDisconnects = new LinkedBlockingQueue<>();
	private final BlockingQueue<ClientConnection> disconnects = new LinkedBlockingQueue<>();
	private AsteriskStandIn standIn;
	private ClientManager manager;
	private int port;

	@BeforeEach
	void start() throws Exception {
		port = TestSupport.freePort();
		standIn = new AsteriskStandIn(port, "admin", "secret", List.of("100", "200"));
		standIn.start();
		manager = new ClientManager(new ClientConnectionListener() {
			public void onConnected(ClientConnection connection) {
				connected.add(connection);
			}

			public void onAmiMessage(AmiMessage amiMessage, ClientConnection connection) {
				messages.add(amiMessage);
			}

			public void onCompletedTransaction(ClientConnection connection, Transaction transaction) {
				completed.add(transaction);
			}

			public void onServerDisconnect(ClientConnection connection) {
				serverDisconnects.add(connection);
			}

			public void onDisconnected(ClientConnection connection) {
				disconnects.add(connection);
			}
		});
		manager.start();
	}

	@AfterEach
	void stop() {
		manager.stop();
		standIn.stop();
	}

	/**
	 * Sets defaults that log in to the server started in start, then runs the consumer so a test
	 * can override any of them, such as the password or port.
	 */
	private ClientConnection addConnection(Consumer<ClientConnectionParameters> settings) {
		ClientConnectionParameters parameters = new ClientConnectionParameters();
		parameters.setName("test");
		parameters.setHostname("127.0.0.1");
		parameters.setPort(port);
		parameters.setLogin("admin");
		parameters.setPassword("secret");
		settings.accept(parameters);
		return manager.addClientConnection(parameters);
	}

	private ClientConnection connect(Consumer<ClientConnectionParameters> settings) throws InterruptedException {
		ClientConnection connection = addConnection(settings);
		// Checks both that connect reports success and that onConnected was called for this very
		// connection within 10 seconds.
		assertTrue(connection.connect());
		assertSame(connection, connected.poll(10, TimeUnit.SECONDS));
		return connection;
	}

	/**
	 * The next event of the type that reaches the listener.
	 */
	private AmiMessage nextEvent(AmiEventType type) throws InterruptedException {
		// Messages of other types taken off the queue here are dropped, and null comes back once
		// 10 seconds pass with no message at all.
		for (AmiMessage message = messages.poll(10, TimeUnit.SECONDS); message != null; message = messages.poll(10, TimeUnit.SECONDS)) {
			if (message.getMessageType().isEvent() && message.cast().toEvent().eventType() == type) {
				return message;
			}
		}
		return null;
	}

	@Test
	void connectLogsIn() throws InterruptedException {
		ClientConnection connection = connect(parameters -> { });
		assertEquals(ClientConectionState.CONNECTED, connection.getState());
	}

	@Test
	void wrongSecretIsRefused() throws InterruptedException {
		ClientConnection connection = addConnection(parameters -> parameters.setPassword("wrong"));
		assertFalse(connection.connect());
		// A refused login leaves the connection IDLE, not DISCONNECTED, and onConnected must stay
		// silent for 500 ms.
		assertEquals(ClientConectionState.IDLE, connection.getState());
		assertNull(connected.poll(500, TimeUnit.MILLISECONDS));
	}

	@Test
	void actionTransactionsGetTheirAnswers() throws InterruptedException {
		ClientTransactionManager transactions = connect(parameters -> { }).getTransactionManager();

		SetVarTransaction setVar = transactions.createSetVarTransaction(null, "COLOUR", "blue");
		assertTrue(setVar.execute());
		assertTrue(setVar.isOkResponse());
		GetVarTransaction getVar = transactions.createGetVarTransaction(null, "COLOUR");
		assertTrue(getVar.execute());
		assertEquals("blue", getVar.getValue());

		OriginateTransaction known = transactions.createOriginateTransaction("100", "200", "trunk", "default", "100", "1", 30000);
		assertTrue(known.execute());
		assertTrue(known.isOk());
		OriginateTransaction unknown = transactions.createOriginateTransaction("100", "200", "trunk", "default", "999", "1", 30000);
		// The server does not know extension 999, so execute returns false, the final state is
		// ERROR and the refusal reason names the missing extension.
		assertFalse(unknown.execute());
		assertEquals(Transaction.FinalState.ERROR, unknown.getFinalState());
		assertEquals(OiginateRefuseReasonType.EXTENSION_DOES_NOT_EXIST, unknown.getRefuseReason());

		HangupTransaction hangup = transactions.createHangupTransaction("PJSIP/nobody-00000000");
		// The result of execute is not checked here; only that the reply about a channel the
		// server does not have is not a Success.
		hangup.execute();
		assertFalse(hangup.isOkResponse());

		List<Transaction> expected = List.of(setVar, getVar, known, unknown, hangup);
		// Completion is reported to the listener apart from execute, so the test waits until all
		// five transactions have arrived, in any order.
		await("every transaction to be reported", 10000, () -> completed.containsAll(expected));
	}

	@Test
	void eventsWithoutActionIdReachTheListener() throws InterruptedException {
		ClientConnection connection = connect(parameters -> { });
		connection.getTransactionManager().createSetVarTransaction(null, "A", "1").execute();
		AmiMessage varSet = nextEvent(AmiEventType.VAR_SET);
		assertNotNull(varSet);
		// The VarSet caused by the SetVar still reaches the listener, although it carries no
		// ActionID to tie it to a transaction.
		assertNull(varSet.getActionId());
	}

	@Test
	void filteredEventsAreDroppedAndOriginateGetsTheProfileSuffix() throws InterruptedException {
		ClientConnection connection = connect(parameters -> {
			parameters.setAmiFilterEnabled("AMI_filtering_on");
			parameters.setSipProfileSuffix("-ext");
		});
		ClientTransactionManager transactions = connection.getTransactionManager();
		transactions.createSetVarTransaction(null, "A", "1").execute();
		transactions.createOriginateTransaction("100", "200", "trunk", "default", "100", "1", 30000).execute();

		// the stand-in names the channel after the Channel header it received
		AmiMessage newChannel = messages.poll(10, TimeUnit.SECONDS);
		assertNotNull(newChannel);
		// With filtering on, the VarSet from the SetVar must not reach the listener, so the first
		// message seen has to be the Newchannel.
		assertEquals(AmiEventType.NEWCHANNEL, newChannel.cast().toEvent().eventType(), "VarSet must be filtered");
		// The profile suffix -ext is appended to trunk in the Originate's Channel, giving a name
		// that starts with PJSIP/200@trunk-ext-.
		assertTrue(newChannel.getChannelId().startsWith("PJSIP/200@trunk-ext-"), newChannel.getChannelId());
	}

	@Test
	void keepAlivePingsTheServer() throws InterruptedException {
		// With the ping timeout set to 1000 ms, the test waits for a first pong and then a later
		// one, so the pings must repeat without being asked.
		ClientConnection connection = connect(parameters -> parameters.setPingTimeout(1000));
		await("a first pong", 10000, () -> connection.getLastSuccessfulPingTimestamp() > 0);
		long first = connection.getLastSuccessfulPingTimestamp();
		await("another pong", 10000, () -> connection.getLastSuccessfulPingTimestamp() > first);
	}

	@Test
	void lostServerIsReportedAndTheConnectionLogsInAgain() throws InterruptedException {
		ClientConnection connection = connect(parameters -> parameters.setIdleTimeout(1000));
		for (ServerConnection serverSide : standIn.getServerManager().getAllConnections()) {
			// A Shutdown event sent from the server side makes the client treat the server as
			// lost.
			serverSide.sendMessage(EventFactory.createShutdownEvent(false));
		}
		assertSame(connection, serverDisconnects.poll(10, TimeUnit.SECONDS));
		// After the loss the connection goes back to IDLE. With a 1000 ms idle timeout it logs in
		// again by itself, and onConnected reports it a second time.
		assertEquals(ClientConectionState.IDLE, connection.getState());

		assertSame(connection, connected.poll(10, TimeUnit.SECONDS));
		assertEquals(ClientConectionState.CONNECTED, connection.getState());
		// the lost session's messages thread has ended, only the new session's runs
		await("a single messages thread", 2000, () -> Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getName().equals("test messages working thread")).count() == 1);
	}

	@Test
	void aConnectionWaitingToReconnectHoldsUpNoOther() throws Exception {
		ClientConnection busy = connect(parameters -> parameters.setActionResponseTimeout(3000));
		// the stand-in leaves the Logoff unanswered, so the disconnect task waits out the response timeout
		for (ServerConnection serverSide : standIn.getServerManager().getAllConnections()) {
			serverSide.addIncomingHandler(new AmiMessageHandler("unanswered") {
				public boolean isAcceptable(AmiMessage amiMessage) {
					return true;
				}

				public boolean processAmiMessage(AmiMessage amiMessage) {
					return false;
				}
			});
		}
		// freePort closes its socket before returning, so nothing listens on this port; the idle
		// connection's login fails and it keeps trying to reconnect under its 1000 ms idle
		// timeout.
		int closedPort = TestSupport.freePort();
		ClientConnection idle = addConnection(parameters -> {
			parameters.setPort(closedPort);
			parameters.setIdleTimeout(1000);
		});
		assertFalse(idle.connect());

		long start = System.currentTimeMillis();
		busy.disconnect();
		assertEquals(ClientConectionState.DISCONNECTED, busy.getState());
		// The disconnect of busy should end after its 3000 ms response timeout; a total over 10
		// seconds would mean it was held behind the idle connection's reconnect attempts.
		assertTrue(System.currentTimeMillis() - start < 10000, "the reconnect of the idle connection held up the logoff");
	}

	@Test
	void disconnectLogsOffAndStopDisconnectsTheRest() throws InterruptedException {
		ClientConnection first = connect(parameters -> { });
		ClientConnection second = connect(parameters -> { });
		// Two client connections show up as two connections on the server side.
		assertEquals(2, standIn.getServerManager().getConnectionsNumber());

		first.disconnect();
		assertEquals(ClientConectionState.DISCONNECTED, first.getState());
		assertSame(first, disconnects.poll(10, TimeUnit.SECONDS));
		// the server drops a client that logged off at once, one that just went away after 5 s
		await("the stand-in to drop the logged-off client", 2000, () -> standIn.getServerManager().getConnectionsNumber() == 1);

		// stop disconnects the second connection, which was never disconnected by hand, and
		// reports it through onDisconnected.
		manager.stop();
		assertEquals(ClientConectionState.DISCONNECTED, second.getState());
		assertSame(second, disconnects.poll(10, TimeUnit.SECONDS));
	}
}
