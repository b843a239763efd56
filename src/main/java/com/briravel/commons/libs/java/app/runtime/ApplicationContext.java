package com.briravel.commons.libs.java.app.runtime;

import com.briravel.commons.libs.os.OsLinebreaks;
import com.briravel.commons.libs.os.OsVersion;

/**
 * Facts about the running application, shared through one instance.
 */
public class ApplicationContext {
	/**
	 * Created when the class loads, so get() never returns null.
	 */
	private static final ApplicationContext INSTANCE = new ApplicationContext();

	public static ApplicationContext get() {
		return INSTANCE;
	}

	public String getOsLinebreaks() {
		// Looked up again on every call. The result is not cached.
		return OsLinebreaks.get(OsVersion.getOS());
	}
}
