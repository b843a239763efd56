package com.briravel.commons.libs.java.lang.validate;

public class Validate {

	public static class Variable {

		public static void notNull(Object value) {
			// The same check with a fixed message, "Value is required".
			notNull(value, "Value is required");
		}

		/**
		 * Throws NullPointerException with the message when the value is null.
		 */
		public static void notNull(Object value, String message) {
			if (value == null) {
				throw new NullPointerException(message);
			}
		}
	}
}
