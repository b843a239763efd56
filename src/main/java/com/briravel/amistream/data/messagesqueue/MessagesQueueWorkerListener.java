package com.briravel.amistream.data.messagesqueue;

import com.briravel.amistream.protocol.messages.AmiMessage;

/**
 * Receives each message from MessagesQueueProcessor, on either its worker thread or the pushing
 * thread.
 */
public interface MessagesQueueWorkerListener {
	/**
	 * Is called by processor to inform messages queue worker about new message to be processed.
	 *
	 * @param amiMessage new ami message to process
	 */
	void processMessage(AmiMessage amiMessage);

}
