/*
 * Holds string checks for the AMI connection banner and for the login phase.
 */
package com.briravel.amistream.protocol.conf;

public class ProtocolDefinitions {
	
	public static class WelcomeMessage {
		public static final String AMI_WELCOME_MESSAGE_PREFIX = "Asterisk Call Manager";
		public static final char AMI_WELCOME_MESSAGE_SEPARATOR = '/';
		
		
		/**
		 * The prefix check is case-sensitive and looks only at the start of the line.
		 */
		public static boolean isAsteriskWelcomeMessage(String line) {
			return line.startsWith(AMI_WELCOME_MESSAGE_PREFIX);
		}
			
		/**
		 * Returns the trimmed text after the first '/', so "Asterisk Call Manager/5.0.2" gives
		 * "5.0.2". With no '/', or one at index 0, it returns "unknown".
		 */
		public static String getAsteriskVersion(String str) {
			int delimiterIndex = str.indexOf(AMI_WELCOME_MESSAGE_SEPARATOR);
			if (delimiterIndex <= 0) {
				return "unknown";
			}
			return str.substring(delimiterIndex+1).trim();
		}		
	}
	
	/**
	 * Class contains login-phase current constraints definitions 
	 */
	public static class Login {
		private static final String AUTH_FAILED_RESPONSE =  "Authentication failed";
		
		/**
		 * Compares the whole reason text exactly and case-sensitively.
		 */
		public static boolean isAuthFailedResponse(String refuseReason) {
			return refuseReason.contentEquals(AUTH_FAILED_RESPONSE);
		}
	}
	
}
