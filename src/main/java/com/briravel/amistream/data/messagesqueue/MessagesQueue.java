/*
 * FIFO of AMI messages backed by a ConcurrentLinkedQueue, so several threads can add and remove
 * without locks. remove returns null when the queue is empty instead of throwing.
 */
package com.briravel.amistream.data.messagesqueue;

import com.briravel.amistream.protocol.messages.AmiMessage;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessagesQueue {
	private Queue<AmiMessage> queue = new ConcurrentLinkedQueue<AmiMessage>();

	public MessagesQueue() {
		super();
	}

	public void add(AmiMessage message) {
		this.queue.add(message);
	}

	public AmiMessage remove() {
		return this.queue.poll();
	}
}
