package com.briravel.amistream.data.messagesqueue;

import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.commons.libs.java.threads.sleep.Sleep;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the listener on its own thread for queued messages, or on the caller's thread while
 * stopped.
 */
public class MessagesQueueProcessor implements Runnable {
	private static final Logger log = LoggerFactory.getLogger(MessagesQueueProcessor.class);

	private MessagesQueue queue;
	private String threadName;
	private boolean isDaemonThread;
	private volatile boolean isWorking;
	private MessagesQueueWorkerListener listener;

	public MessagesQueueProcessor(String threadName, boolean isDaemonThread, MessagesQueueWorkerListener listener) {
		super();
	
		this.queue = new MessagesQueue();
		this.threadName = threadName;
		this.isDaemonThread = isDaemonThread;
		this.listener = listener;
	}

	public void start() {
		this.isWorking = true;
		
		Thread t = new Thread(this);
		t.setName(threadName);
		t.setDaemon(isDaemonThread);
		t.start();
	}

	/**
	 * Synchronized with push, so once stop returns nothing more is queued and the worker delivers
	 * what was queued before it ends.
	 */
	public synchronized void stop() {
		this.isWorking = false;
	}

	public boolean isWorking() {
		return isWorking;
	}

	public synchronized void push(AmiMessage amiMessage) {
		log.debug(String.format("Pushing message:\n%s", amiMessage.toAmiFormat()));
		
		// Before start or after stop, the message is processed at once on the calling thread, so
		// nothing is left in the queue.
		if (!isWorking) {
			processMessage(amiMessage);
		} else {
			queue.add(amiMessage);
		}
	}

	@Override
	public void run() {
		// Drains the whole queue before checking the flag again; when idle it polls every
		// millisecond. The flag is read before the drain, so a stop during the pause still gets
		// one last drain of what was queued before it.
		for (boolean working = true; working; ) {
			working = isWorking;
			AmiMessage message = queue.remove();
			while (message != null) {
				log.debug(String.format("Processing queued message:\n%s", message.toAmiFormat()));

	    		// Process message
	    		processMessage(message);
	    		
	    		// Get next
	    		message = queue.remove();
			}
			
			// No more work...
    		Sleep.uninterruptable(1);
		}
	}

	private void processMessage(AmiMessage message) {
		try {
			listener.processMessage(message);
		} catch (Throwable e) {
			String errorMessage = "Uncatched exception while processing message: " + e.getMessage();
			log.error(errorMessage, e);
		}
	}
}
