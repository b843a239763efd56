/*
 * Runs a real ServerManager on a free loopback port and talks to it through Peer, a plain socket
 * that writes and reads raw AMI lines. The auth provider knows two users with the same secret,
 * multi and single, which differ only in the third constructor argument, and it returns null for
 * any other name. Each test reads the banner and may go through the challenge and MD5 login in
 * login. It then checks the server's replies, the listener queues and the connection count.
 * Sockets opened by Peer are recorded so stopServer can close them before stopping the manager.
 */
package com.briravel.amistream.connection.server;

import static com.briravel.amistream.TestSupport.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briravel.amistream.TestSupport;
import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.protocol.conf.AmiActionType;
import com.briravel.amistream.protocol.factories.EventFactory;
import com.briravel.amistream.protocol.messages.AmiMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A real ServerManager on a loopback port, with a plain socket playing the AMI client.
 */
class ServerManagerTest {
	private static final String SECRET = "secret";

	/**
	 * Filled by the listener callbacks; the tests poll them with timeouts.
	 */
	private final BlockingQueue<ServerConnection> connected = new LinkedBlockingQueue<>();
	private final BlockingQueue<AmiMessage> received = new LinkedBlockingQueue<>();
	private final List<Peer> peers = new ArrayList<>();
	private ServerManager manager;
	private int port;

	@BeforeEach
	void startServer() throws IOException {
		port = TestSupport.freePort();
		ServerConnectionListener listener = new ServerConnectionListener() {
			@Override
			public void onConnected(ServerConnection connection) {
				connected.add(connection);
			}

			@Override
			public void onAmiMessage(AmiMessage message, ServerConnection connection) {
				received.add(message);
			}

			@Override
			public void onCompletedTransaction(ServerConnection connection, Transaction transaction) {
			}
		};
		ServerConnectionAuthProvider users = username -> switch (username) {
			case "multi" -> new ServerConnectionParameters("multi", SECRET, true);
			case "single" -> new ServerConnectionParameters("single", SECRET, false);
			default -> null;
		};
		manager = new ServerManager(port, listener, users);
		manager.start();
	}

	@AfterEach
	void stopServer() throws IOException {
		for (Peer peer : peers) {
			peer.socket.close();
		}
		manager.stop();
	}

	@Test
	void loggedInClientIsServedUntilLogoff() throws Exception {
		Peer peer = login("multi", SECRET);
		// login leaves the answer to the Login unread, so this read returns it.
		assertTrue(peer.read().contains("Message: Authentication accepted"));
		ServerConnection connection = connected.poll(10, TimeUnit.SECONDS);
		assertNotNull(connection);
		assertEquals("multi", connection.getAuthorizedUsername());

		peer.send("Action: Ping", "ActionID: p1");
		List<String> pong = peer.read();
		assertTrue(pong.containsAll(List.of("Response: Success", "ActionID: p1", "Ping: Pong")), pong.toString());

		peer.send("Action: Command", "ActionID: c1", "Command: core show version");
		List<String> noSuchCommand = peer.read();
		assertTrue(noSuchCommand.contains("Response: Follows"));
		// Index 2 is the line after Response and ActionID, which holds the command's output.
		assertTrue(noSuchCommand.get(2).startsWith("No such command 'core show version'"), noSuchCommand.toString());

		peer.send("Action: Status", "ActionID: s1");
		// The server does not answer Status itself, so it reaches the listener with its ActionID.
		AmiMessage status = received.poll(10, TimeUnit.SECONDS);
		assertEquals(AmiActionType.STATUS, status.cast().toAction().getActionType());
		assertEquals("s1", status.getActionId());

		connection.sendMessage(EventFactory.createFullyBootedEvent());
		assertEquals("Event: FullyBooted", peer.read().get(0));

		peer.send("Action: Logoff", "ActionID: l1");
		assertEquals(List.of("Response: Goodbye", "ActionID: l1"), peer.read());
		// A null line means the server closed the socket after the Goodbye.
		assertNull(peer.reader.readLine());
		await("the connection to be dropped", 10000, () -> manager.getConnectionsNumber() == 0);
		// Status was already polled out above, so an empty queue means none of Ping, Command and
		// Logoff reached the listener.
		assertTrue(received.isEmpty(), "Ping, Command and Logoff are answered by the server itself");
	}

	@Test
	void wrongKeyIsRefusedAndNotKept() throws Exception {
		Peer peer = login("multi", "wrong");
		assertTrue(peer.read().containsAll(List.of("Response: Error", "Message: Authentication failed")));
		assertNull(peer.reader.readLine());
		await("the connection to be dropped", 10000, () -> manager.getConnectionsNumber() == 0);
		assertTrue(connected.isEmpty());
	}

	@Test
	void unexpectedMessageFailsTheLogin() throws Exception {
		Peer peer = new Peer(port);
		assertEquals(List.of("Asterisk Call Manager/1.2"), peer.read());
		// A Ping before logging in makes the server close the socket, and no connection is
		// reported.
		peer.send("Action: Ping", "ActionID: early");
		assertNull(peer.reader.readLine());
		await("the connection to be dropped", 10000, () -> manager.getConnectionsNumber() == 0);
		assertTrue(connected.isEmpty());
	}

	@Test
	void secondLoginOfSingleLoginUserIsDenied() throws Exception {
		assertTrue(login("single", SECRET).read().contains("Message: Authentication accepted"));
		assertNotNull(connected.poll(10, TimeUnit.SECONDS));

		Peer second = login("single", SECRET);
		// single may be logged in only once; the second login is refused and closed while the
		// first stays.
		assertTrue(second.read().containsAll(List.of("Response: Error", "Message: Login Already In Use")));
		assertNull(second.reader.readLine());
		await("only the first connection to stay", 10000, () -> manager.getConnectionsNumber() == 1);
	}

	@Test
	void stoppedServerTakesNoMoreClients() throws IOException {
		assertEquals(List.of("Asterisk Call Manager/1.2"), new Peer(port).read());
		manager.stop();
		// Once the manager is stopped, nothing listens on the port, so the socket connect is
		// refused.
		assertThrows(ConnectException.class, () -> new Peer(port));
	}

	/**
	 * Reads the banner, asks for a challenge and sends the Login with the MD5 key computed here;
	 * the answer to the Login is left to the caller.
	 */
	private Peer login(String username, String secret) throws Exception {
		Peer peer = new Peer(port);
		assertEquals(List.of("Asterisk Call Manager/1.2"), peer.read());
		peer.send("Action: Challenge", "ActionID: 1", "AuthType: MD5");
		List<String> challengeResponse = peer.read();
		assertTrue(challengeResponse.contains("Response: Success"));
		// substring(11) drops the 11 characters of "Challenge: ", leaving only the challenge
		// value.
		String challenge = challengeResponse.stream().filter(line -> line.startsWith("Challenge: ")).findFirst().orElseThrow().substring(11);
		// The key is the lower-case hex MD5 of the challenge followed by the secret, the same rule
		// as AmiHelper.buildAuthorizationKey; a wrong secret gives a key the server refuses.
		byte[] md5 = MessageDigest.getInstance("MD5").digest((challenge + secret).getBytes(StandardCharsets.UTF_8));
		peer.send("Action: Login", "ActionID: 2", "Username: " + username, "Key: " + HexFormat.of().formatHex(md5));
		return peer;
	}

	private class Peer {
		final Socket socket;
		final BufferedReader reader;

		Peer(int port) throws IOException {
			socket = new Socket(InetAddress.getLoopbackAddress(), port);
			// A 10 second read timeout makes a missing reply fail the test with a
			// SocketTimeoutException instead of blocking it.
			socket.setSoTimeout(10000);
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			// Recorded so stopServer closes every socket a test opened.
			peers.add(this);
		}

		void send(String... lines) throws IOException {
			OutputStream out = socket.getOutputStream();
			// Each line ends with CRLF, and one more CRLF leaves the blank line that ends an AMI
			// message; send("Action: Ping", "ActionID: p1") writes Action: Ping CRLF ActionID: p1
			// CRLF CRLF.
			out.write((String.join("\r\n", lines) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		}

		/**
		 * The lines of the next message, up to the blank line that ends it.
		 */
		List<String> read() throws IOException {
			List<String> lines = new ArrayList<>();
			// Stops at the first empty line or at end of stream, so a closed socket gives an empty
			// list rather than null.
			for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
				lines.add(line);
			}
			return lines;
		}
	}
}
