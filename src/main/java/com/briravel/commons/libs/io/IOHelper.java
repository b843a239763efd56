package com.briravel.commons.libs.io;

import java.io.Closeable;
import java.io.IOException;

public class IOHelper {

	/**
	 * Closes a stream or socket and ignores a failure to close it.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			// Only IOException is swallowed. A null closeable or a runtime exception still
			// propagates.
			closeable.close();
		} catch (IOException e) {
			// nothing to do: the resource is being dropped anyway
		}
	}
}
