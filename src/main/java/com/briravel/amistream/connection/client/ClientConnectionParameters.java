package com.briravel.amistream.connection.client;

import com.briravel.amistream.conf.ClientConfiguration;
import com.briravel.amistream.conf.TransactionConfiguration;

/**
 *  This is a class holding adjustable parameters for {@link ClientConnection}.
 *  
 *  Each client has parameters containing server host name, port, timeouts, etc.
 */
public class ClientConnectionParameters {

	/**
	 * Values compared case-insensitively in setAmiFilterEnabled; any other text falls back to
	 * Boolean.parseBoolean.
	 */
	private static final String AMI_FILTERING_ON = "AMI_filtering_on";
	private static final String AMI_FILTERING_OFF = "AMI_filtering_off";
	private String name; // used to identify ClientConnection, can be duplicated
	private String host;
	private int port;
	private String userName;
	private String password;
	/**
	 * Timeouts are in milliseconds; every setter rejects values below 1000, so only disablePing
	 * can bring pingTimeout to zero.
	 */
	private long idleTimeout = ClientConfiguration.DEFAULT_IDLE_TIMEOUT;
	private long pingTimeout = ClientConfiguration.DEFAULT_PING_TIMER_INTERVAL;
	private long actionResponseTimeout = ClientConfiguration.ACTION_RESPONSE_TIMEOUT;
	private long pingResponseTimeout = ClientConfiguration.DEFAULT_PING_RESPONSE_TIMEOUT;
	private long transactionMaxExecutionTime = TransactionConfiguration.MAX_EXECUTION_TIME;
	private String bridgeSipProfileId;
	private Integer channelsLimit;
	private boolean isAmiFilterEnabled;
	private String sipProfileSuffix;
	

	/**
	 * For human purposes only, can be duplicated.
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Human readable name, or null if not configured. 
	 */
	public String getName() {
		return name;
	}

	public void setHostname(String hostname) {
		this.host = hostname;
	}

	public String getHostname() {
		return host;
	}

	/**
	 * Set port from string. Port is an integer.
	 * 
	 * @param port
	 */
	public void setPort(String port) {
		// Integer.valueOf throws NumberFormatException on null or non-numeric text; the port range
		// is not checked here.
		this.port = Integer.valueOf(port);
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getPort() {
		return port;
	}

	public String getLogin() {
		return userName;
	}

	public void setLogin(String login) {
		this.userName = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setIdleTimeout(long idleTimeout) {
		// Values under one second throw IllegalArgumentException without a message, leaving the
		// previous value in place.
		if(idleTimeout < 1000) {
			throw new IllegalArgumentException();
		}
		this.idleTimeout = idleTimeout;
	}

	public long getIdleTimeout() {
		return idleTimeout;
	}

	/**
	 * Disable sending periodic PingAction to the Asterisk server.
	 */
	public void disablePing() {
		// a zero timeout marks ping as disabled, see isPingEnabled()
		pingTimeout = 0;
	}

	/**
	 * This is the interval between PingAction messages observed in AMI session between
	 * Asterisk and AMIStream client.
	 * 
	 * @param pingTimeout interval between ping messages
	 */
	public void setPingTimeout(long pingTimeout) {
		// Zero cannot be set here; use disablePing to turn pinging off.
		if(pingTimeout < 1000) {
			throw new IllegalArgumentException();
		}
		this.pingTimeout = pingTimeout;
	}

	public boolean isPingEnabled() {
		// True while pingTimeout holds its 30000 default or any value set through setPingTimeout.
		return pingTimeout > 0;
	}

	public long getPingTimeout() {
		return pingTimeout;
	}
	
	public void setPingActionResponseTimeout(long pingActionResponseTimeout) {
		if(pingActionResponseTimeout < 1000) {
			throw new IllegalArgumentException();
		}
		this.pingResponseTimeout = pingActionResponseTimeout;
	}

	public long getPingActionResponseTimeout() {
		return pingResponseTimeout;
	}

	public void setActionResponseTimeout(long actionResponseTimeout) {
		if(actionResponseTimeout<1000) {
			throw new IllegalArgumentException();
		}
		this.actionResponseTimeout = actionResponseTimeout;
	}
	
	public long getActionResponseTimeout() {
		return actionResponseTimeout;
	}

	
	public void setTransactionMaxExecutionTime(long maxMilliseconds) {
		if(maxMilliseconds<1000) {
			throw new IllegalArgumentException();
		}
		this.transactionMaxExecutionTime = maxMilliseconds;
	}

	public long getTransactionMaxExecutionTime() {
		return transactionMaxExecutionTime;
	}

	/**
	 * @return A {@link String} human-friendly presentation of the connection parameters.
	 */
	public String toStringPresentation() {
		// Gives "ClientconnectionParameters[name, user@host:port]"; a null name, login or host
		// prints as "null".
		return toStringPresentation(true, true, false);
	}

	/**
	 * @param addClassName Add 'ClientconnectionParameters' to the beginning
	 * @param addBrackets Add '[' at the beginning and ']' at the end of the string
	 * @param addTimeouts Add idle, ping, ping response and action response timeouts
	 * @return {@link String} in the form [name, user@hostname:port]
	 */
	public String toStringPresentation(boolean addClassName, boolean addBrackets, boolean addTimeouts) {
		StringBuilder sb = new StringBuilder();
		if(addClassName) {
			sb.append("ClientconnectionParameters");
		}
		if(addBrackets) {
			sb.append("[");
		}
		sb.append(name);
		sb.append(", ");
		sb.append(userName);
		sb.append("@");
		sb.append(host);
		sb.append(":");
		sb.append(port);
		if(addTimeouts) {
			sb.append(" Timeouts: ");
			sb.append("idle="); sb.append(idleTimeout);
			sb.append(",ping="); sb.append(pingTimeout);
			sb.append(",ping_response="); sb.append(pingResponseTimeout);
			sb.append(",action_response="); sb.append(actionResponseTimeout);
		}
		if(addBrackets) {
			sb.append("]");
		}
		
		return sb.toString();
	}

	public String getBridgeSipProfileId() {
		return bridgeSipProfileId;
	}

	public void setBridgeSipProfileId(String bridgeSipProfileId) {
		this.bridgeSipProfileId = bridgeSipProfileId;
	}

	public void setChannelsLimit(String channelLimitString) {
		// If parsing fails the field is left at -1, not at its earlier value, before the
		// RuntimeException is thrown.
		channelsLimit = -1;
		try {
			channelsLimit = Integer.parseInt(channelLimitString);
		} catch (NumberFormatException e) {
			throw new RuntimeException("Invalid channelsLimit: " + channelLimitString);
		}
	}

	/**
	 * @return the channelsLimit
	 */
	public Integer getChannelsLimit() {
		return channelsLimit;
	}

	/**
	 * @return the isAmiFilterEnabled
	 */
	public boolean isAmiFilterEnabled() {
		return isAmiFilterEnabled;
	}

	public void setAmiFilterEnabled(String isAmiFilterEnabled) {
		// A null argument throws NullPointerException here.
		if(isAmiFilterEnabled.equalsIgnoreCase(AMI_FILTERING_ON)) {
			this.isAmiFilterEnabled = true;
		} else if(isAmiFilterEnabled.equalsIgnoreCase(AMI_FILTERING_OFF)) {
			this.isAmiFilterEnabled = false;
		} else {
			try {
				// Boolean.parseBoolean never throws; text other than "true" in any case gives
				// false, so the catch is never reached.
				this.isAmiFilterEnabled = Boolean.parseBoolean(isAmiFilterEnabled);
			} catch (Exception e) {
				throw new RuntimeException("Invalid isAmiFilterEnabled parameter: " + isAmiFilterEnabled);
			}
		}
	}

	public String getSipProfileSuffix() {
		return sipProfileSuffix;
	}
	
	public void setSipProfileSuffix(String sipProfileSuffix) {
		this.sipProfileSuffix = sipProfileSuffix;
	}
	
	@Override
	public String toString() {
		// Login and timeouts are left out; use toStringPresentation for those.
		return String.format("ClientConnectionParameters[%s, %s:%d]", name, host, port);
	}
}
