/*
 * Checks that a message is still handed to the consumer when it is pushed after the processor's
 * worker has emptied the queue, just before stop.
 */
package com.briravel.amistream.data.messagesqueue;

import static com.briravel.amistream.TestSupport.await;

import com.briravel.amistream.protocol.factories.EventFactory;
import com.briravel.amistream.protocol.messages.AmiMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class MessagesQueueProcessorTest {

	@Test
	void messagesQueuedBeforeStopAreStillDelivered() throws InterruptedException {
		List<AmiMessage> delivered = new CopyOnWriteArrayList<>();
		MessagesQueueProcessor processor = new MessagesQueueProcessor("queue test", true, delivered::add);
		processor.start();
		processor.push(EventFactory.createFullyBootedEvent());
		// the worker has drained the queue and pauses before it looks again
		await("the first message", 2000, () -> delivered.size() == 1);
		processor.push(EventFactory.createFullyBootedEvent());
		// stop comes right after the push; the await below requires the second message to be
		// delivered all the same.
		processor.stop();
		await("the message pushed before stop", 2000, () -> delivered.size() == 2);
	}
}
