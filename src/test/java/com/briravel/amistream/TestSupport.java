package com.briravel.amistream;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * Loopback ports and bounded waits for the tests that run a server.
 */
public class TestSupport {

	public static int freePort() throws IOException {
		// Port 0 lets the OS pick a free port. The socket closes on return, so the caller binds
		// the port afresh.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Fails when the condition has not come true within the time given.
	 */
	public static void await(String what, long milliseconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + milliseconds;
		while (!condition.getAsBoolean()) {
			// The condition is checked before each pause, so one already true passes at once. At
			// the deadline the test fails with the message.
			assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
			// The condition is polled every 10 ms.
			Thread.sleep(10);
		}
	}
}
