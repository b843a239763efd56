package com.briravel.commons.libs.java.threads.sleep;

public class Sleep {

	/**
	 * Sleeps the whole time given, going back to sleep when interrupted.
	 */
	public static void uninterruptable(long ms) {
		long end = System.currentTimeMillis() + ms;
		// If ms is zero or negative, the method returns without sleeping.
		long left = ms;
		while (left > 0) {
			try {
				Thread.sleep(left);
			} catch (InterruptedException e) {
				// keep sleeping until the time is over
			}
			// Recomputed from the fixed end time, so time slept before an interruption is not
			// slept again.
			left = end - System.currentTimeMillis();
		}
	}
}
