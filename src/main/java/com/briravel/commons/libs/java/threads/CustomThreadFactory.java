package com.briravel.commons.libs.java.threads;

import java.util.concurrent.ThreadFactory;

/**
 * Gives every thread it makes the same name.
 */
public class CustomThreadFactory implements ThreadFactory {
	private final String threadName;

	public CustomThreadFactory(String threadName) {
		this.threadName = threadName;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		// Names are not made unique. Daemon status and priority are inherited from the calling
		// thread.
		return new Thread(runnable, threadName);
	}
}
