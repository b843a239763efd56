/*
 * Reads and writes AMI text over one TCP socket on its own non-daemon thread. start() binds the
 * socket and opens the buffered streams, then run() gathers non-empty lines into a MessageBuffer.
 * Each block ended by an empty line, and each single welcome line, goes to the subclass's
 * processIncomingAmiMessage. close() nulls the socket first, which ends the read loop and marks a
 * read failure as expected. A lasting end of stream, or a read error, closes the socket and calls
 * processAmiConnectionTerminated.
 */
package com.briravel.amistream.connection.both.ami;

import com.briravel.amistream.conf.ClientConfiguration;
import com.briravel.amistream.data.MessageBuffer;
import com.briravel.amistream.protocol.conf.ProtocolDefinitions;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.commons.libs.io.IOHelper;
import com.briravel.commons.libs.java.app.runtime.ApplicationContext;
import com.briravel.commons.libs.java.lang.validate.Validate;
import com.briravel.commons.libs.text.str.StringHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AmiSocket implements Runnable {

	protected Logger log = LoggerFactory.getLogger(AmiSocket.class);
	/**
	 * Host line break, used only to lay out warning text; messages written to the socket end in
	 * \r\n instead.
	 */
	private static final String DELIMITER = ApplicationContext.get().getOsLinebreaks();
	protected String name;
	protected String serverName;
	private volatile Socket socket;
	protected InetAddress localInetAddress;
	protected int localPort;
	protected SocketAddress localSocketAddress;
	protected InetAddress remoteInetAddress;
	protected int remotePort;
	protected SocketAddress remoteSocketAddress;
	protected BufferedReader reader;
	protected BufferedWriter writer;
	/**
	 * Zero means no end of stream is pending. Otherwise it is the absolute time in milliseconds
	 * after which a still-null read counts as a lost connection. Any non-null line resets it to
	 * zero.
	 */
	private long lostConnectionTimer;
	private String incMessagePrefix;
	private String outMessagePrefix;
	private String logPrefix;

	protected AmiSocket(String socketName, String serverName) {
		name = socketName;
		this.serverName = serverName;
		logPrefix = String.format("%s[%s]: ", name, this.serverName);
	}

	/**
	 * init throws IllegalStateException if a socket is already bound. A restart after stop passes
	 * that check, because close nulls the field.
	 */
	public synchronized void start(Socket socket) {
		init(socket);
		String threadName = String.format("%s[%s]", name, this.serverName);
		final Thread socketThread = new Thread(this);
		socketThread.setName(threadName);
		socketThread.setDaemon(false);
		socketThread.start();
	}

	public synchronized void stop() {
		if (null == socket) {
			return;
		}
		close();
	}

	public void sendAmiMessage(AmiMessage message) throws IOException {
		Validate.Variable.notNull(message, "Message is required");
		// The writer is copied into a local so that a concurrent close(), which nulls the field,
		// cannot null it between the check and the write.
		final BufferedWriter currentWriter = writer;
		if (null == socket || null == currentWriter) {
			throw new IOException("Socket " + name + " is closed");
		}
		log.debug(outMessagePrefix + message.toString());
		try {
			currentWriter.write(message.toAmiFormat() + "\r\n");
			currentWriter.flush();
		} catch (IOException e) {
			final String msg = logPrefix + "unable to write into socket";
			log.error(msg, e);
			throw new IOException(msg, e);
		}
	}

	@Override
	public void run() {
		try {
			MessageBuffer messageBuffer = new MessageBuffer();
			while (null != this.socket) {
				// read Asterisk output
				String line = null;

				try {
					line = reader.readLine();
				} catch (IOException e) {
					if (this.socket == null) {
						/*
						 * The socket has been closed by close(), so the read
						 * failure is expected.
						 */
						break;
					}
					log.error(logPrefix + "error in reader.readLine()", e);
					processSocketError();
					break;
				}
				// A null line means end of stream; handleEndOfStream decides whether to arm the
				// timer, wait or shut down, and the loop then reads again.
				if (line == null) {
					/* Connection has been lost */
					handleEndOfStream();
					continue;
				}
				
				this.lostConnectionTimer = 0;
				if (StringHelper.VALIDATE.isNotEmpty(line)) {
					// A welcome line forms its own message. Any partial block gathered before it
					// is logged and then dropped, because the buffer is replaced without being
					// processed.
					if (ProtocolDefinitions.WelcomeMessage.isAsteriskWelcomeMessage(line)) {
						if (!messageBuffer.isEmpty()) {
							log.warn(String.format(
									"%sUnexpected message part before AMI welcome message:%s%s%s",
									this.incMessagePrefix, DELIMITER, DELIMITER, messageBuffer.toStringPresentation()));
						}
						processReceivedMessage(new MessageBuffer(line));
						// new welcome message has been found
						messageBuffer = new MessageBuffer();
						continue;
					}
					
					messageBuffer.append(line);
					continue;
				}
				/*
				 * Empty line appeared. Previous message part is completed
				 */
				processReceivedMessage(messageBuffer);
				// prepare for a new message
				messageBuffer = new MessageBuffer();
			}
		} catch (Throwable e) {
			log.error("Unhandled event while running socket ", e);
		}
	}

	/**
	 * Empty buffers, such as those from consecutive blank lines, are skipped. Errors from the
	 * subclass are logged, so one bad message does not end the reader thread.
	 */
	private void processReceivedMessage(MessageBuffer messageBuffer) {
		if (messageBuffer.isEmpty()) {
			return;
		}
		log.debug(this.incMessagePrefix + messageBuffer.toStringPresentation());
		try {
			processIncomingAmiMessage(messageBuffer);
		} catch (Throwable e) {
			log.error(logPrefix + "Error occured during message processing ", e);
		}
	}
	
	protected abstract void processIncomingAmiMessage(MessageBuffer messageBuffer);
	protected abstract void processAmiConnectionTerminated();

	protected void init(Socket socket) {
		if (this.socket != null) {
			throw new IllegalStateException(logPrefix + ": Reader thread already started");
		}
		this.socket = socket;
		this.localSocketAddress = socket.getLocalSocketAddress();
		this.localPort = socket.getLocalPort();
		this.localInetAddress = socket.getLocalAddress();
		this.remoteSocketAddress = socket.getRemoteSocketAddress();
		this.remotePort = socket.getPort();
		this.remoteInetAddress = socket.getInetAddress();
		try {
			this.reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			this.writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
		} catch (IOException e) {
			// The socket is closed before throwing, so it is not left open with no reader thread.
			close();
			log.error(logPrefix + ": Failed to create I/O buffer", e);
			throw new IllegalStateException(logPrefix + ": Failed to create I/O buffer", e);
		}
		this.incMessagePrefix = String.format("%s[%s] incoming AMI message:\n", name, this.serverName);
		this.outMessagePrefix = String.format("%s[%s] outgoing AMI message:\n", name, this.serverName);

		this.lostConnectionTimer = 0;

	}

	protected void close() {
		// The socket field is nulled first: the reader thread's readLine then fails on the closed
		// stream, finds null and exits without reporting an error. Each resource is detached
		// before it is closed, so a repeated call closes nothing twice.
		final Socket oldSocket = this.socket;
		this.socket = null;
		log.debug(logPrefix + "closing socket...");
		Writer currentWriter = writer;
		writer = null;
		if (null != currentWriter) {
			IOHelper.closeQuietly(currentWriter);
		}
		Reader currentReader = reader;
		reader = null;
		if (null != currentReader) {
			IOHelper.closeQuietly(currentReader);
		}
		if (null != oldSocket) {
			IOHelper.closeQuietly(oldSocket);
		}
	}

	private void handleEndOfStream() {
		// With ACTION_RESPONSE_TIMEOUT at 5000, a first null read at time T arms the timer to
		// T+5000. Null reads before that sleep 1 ms and retry. The first null read at or after
		// T+5000 closes the socket and reports termination.
		if (this.lostConnectionTimer == 0) {
			log.debug(logPrefix + "The end of the stream has been reached. initiating shutdown timer!");
			this.lostConnectionTimer = System.currentTimeMillis() + ClientConfiguration.ACTION_RESPONSE_TIMEOUT;
		} else if (System.currentTimeMillis() < this.lostConnectionTimer) {
			try {
				Thread.sleep(ClientConfiguration.PROCESSOR_CONDITIONAL_WAIT_ITERATION);
				return;
			} catch (InterruptedException e) {
				return;
			}
		} else {
			log.warn(logPrefix
					+ "The buffered socket is still returnung null (TCP socket was closed)! initiating socket shutdown!");
			processSocketError();
		}
	}

	/**
	 * Closing before notifying means the subclass sees the socket already shut, and any further
	 * send fails with IOException.
	 */
	private void processSocketError() {
		close();
		processAmiConnectionTerminated();
	}
}
