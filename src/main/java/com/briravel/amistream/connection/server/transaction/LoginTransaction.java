package com.briravel.amistream.connection.server.transaction;

import com.briravel.amistream.connection.server.AmiServerConnection;
import com.briravel.amistream.connection.server.ServerConnection;
import com.briravel.amistream.connection.server.exceptions.AuthException;
import com.briravel.amistream.protocol.factories.SpecialMessageFactory;
import com.briravel.amistream.protocol.messages.special.AmiMsgSpecial;

/**
 * Server side of the login exchange; starts by sending the welcome message.
 */
public class LoginTransaction extends ServerAmiTransaction {
	private enum LoginState {
		ERROR, WAITING_CHALLENGE, WAITING_LOGIN
	}
	
	private LoginState state = LoginState.WAITING_CHALLENGE;
	
	private String id;
	private String challenge;
	private String errMessage;
	private ServerConnection clientProcessor;
	private boolean isConnected;
	
	/**
	 * Neither argument is stored, and the superclass gets a null id and connection.
	 */
	public LoginTransaction(AmiServerConnection clientAmiConnection, ServerConnection clientProcessor) {
		super(null, null);
	}
	
	protected void processUnexpectedMessage() {
	}

	private void onLoginFailed(AuthException ex) {
		
	}
	
	public String getErrMessage() {
		return errMessage;
	}

	@Override
	public void start() {
		super.start();
		
		// Reads clientProcessor, which the constructor never assigns.
		String amiVersion = clientProcessor.getAmiVersion();
		
		AmiMsgSpecial welcomeMessage = SpecialMessageFactory.createAsteriskWelcomeMessage(amiVersion);
		send(welcomeMessage);
	}

	public boolean isSuccessfullyConnected() {
		return isConnected;
	}
	
	@Override
	public boolean isCompleted() {
		// A connection that has left the connecting state ends the transaction early and records a
		// socket error.
		if (!clientProcessor.isConnecting()) {
			errMessage = "socket error occurred";
			return true;
		}
		
		return super.isCompleted();
	}
}
