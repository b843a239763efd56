/*
 * Runs the server side of an MD5 login. start sends a welcome message. A Challenge action with
 * AuthType MD5 gets a random nine-digit challenge, and the Login action that follows is checked by
 * the connection's authorize against it. The nested processor hands each action to processAction
 * while the transaction is active. Non-actions, out-of-order actions or missing headers end it as
 * an unexpected message. Success replies "Authentication accepted", sets isConnected and stops OK,
 * while an AuthException sends an error response and stops with ERROR.
 */
package com.briravel.amistream.connection.server.transaction;

import com.briravel.amistream.connection.both.transcation.TransactionProcessor;
import com.briravel.amistream.connection.server.AmiServerConnection;
import com.briravel.amistream.connection.server.ServerConnection;
import com.briravel.amistream.connection.server.exceptions.AuthException;
import com.briravel.amistream.protocol.conf.AmiActionType;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.factories.ResponseFactory;
import com.briravel.amistream.protocol.factories.SpecialMessageFactory;
import com.briravel.amistream.protocol.headers.AuthTypeHeader;
import com.briravel.amistream.protocol.headers.common.TextHeader;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.special.AmiMsgSpecial;
import com.briravel.amistream.utils.AmiHelper;

import java.util.concurrent.ThreadLocalRandom;

public class LoginTransaction extends ServerAmiTransaction {
	/**
	 * WAITING_CHALLENGE and WAITING_LOGIN name the only action accepted next; ERROR is set by both
	 * failure paths.
	 */
	private enum LoginState {
		ERROR, WAITING_CHALLENGE, WAITING_LOGIN
	}
	
	/**
	 * Starts waiting for a Challenge, so a Login sent first is treated as unexpected.
	 */
	private LoginState state = LoginState.WAITING_CHALLENGE;
	
	/**
	 * ActionID of the action being answered.
	 */
	private String id;
	/**
	 * Null until a Challenge is answered; the state check guarantees it is set before authorize
	 * uses it.
	 */
	private String challenge;
	private String errMessage;
	/**
	 * Becomes true only after authorize returns without throwing.
	 */
	private boolean isConnected;
	
	public LoginTransaction(AmiServerConnection clientAmiConnection, ServerConnection serverConnection) {
		super(AmiHelper.generateTransactionId(), serverConnection);
		this.processor = new LoginTransactionProcessor(this);
	}
	
	/**
	 * Ends the login with a fixed error text; unlike onLoginFailed, no response is sent to the
	 * client.
	 */
	protected void processUnexpectedMessage() {
		state = LoginState.ERROR;
		errMessage = "unexpected message during login";
		stop(FinalState.UNEXPECTED_MESSAGE);
	}

	/**
	 * The error response goes out before stop, echoing the failing Login's ActionID and the
	 * exception's message.
	 */
	private void onLoginFailed(AuthException ex) {
		send(ResponseFactory.createErrorResponse(id, ex.getMessage()));
		state = LoginState.ERROR;
		errMessage = ex.getMessage();
		stop(FinalState.ERROR);
	}
	
	public String getErrMessage() {
		return errMessage;
	}

	@Override
	public void start() {
		super.start();
		
		// The welcome message carries the AMI version the connection reports.
		String amiVersion = connection.getAmiVersion();
		
		AmiMsgSpecial welcomeMessage = SpecialMessageFactory.createAsteriskWelcomeMessage(amiVersion);
		send(welcomeMessage);
	}

	public boolean isSuccessfullyConnected() {
		return isConnected;
	}
	
	@Override
	public boolean isCompleted() {
		// Counts as completed as soon as the connection leaves the connecting state, setting
		// errMessage to the socket error text each time this branch runs.
		if (!connection.isConnecting()) {
			errMessage = "socket error occurred";
			return true;
		}
		
		return super.isCompleted();
	}

	/**
	 * A Challenge action (AuthType MD5) gets a fresh challenge; the Login action that follows is
	 * checked against it. Anything else fails the login.
	 */
	private void processAction(AmiAction action) {
		// Taken before any check, so every reply, including the error, echoes this action's
		// ActionID.
		id = action.getActionId();
		// Both state and type must match; for example, a second Challenge while WAITING_LOGIN
		// falls through to the unexpected path.
		if (state == LoginState.WAITING_CHALLENGE && action.getActionType() == AmiActionType.CHALLENGE) {
			AuthTypeHeader authType = action.getHeader(AmiHeaderType.AUTH_TYPE, AuthTypeHeader.class);
			// A missing AuthType header or a method other than MD5 ends the login.
			if (authType == null || !authType.isAuthMethodMD5()) {
				processUnexpectedMessage();
				return;
			}
			// nextInt's upper bound is exclusive, so the value lies in 100000000..999999999 and
			// always has nine digits.
			challenge = Integer.toString(ThreadLocalRandom.current().nextInt(100000000, 1000000000));
			send(ResponseFactory.createChallengeResponse(id, challenge));
			state = LoginState.WAITING_LOGIN;
			return;
		}
		if (state == LoginState.WAITING_LOGIN && action.getActionType() == AmiActionType.LOGIN) {
			TextHeader username = action.getHeader(AmiHeaderType.USERNAME, TextHeader.class);
			TextHeader key = action.getHeader(AmiHeaderType.KEY, TextHeader.class);
			// Login needs both Username and Key; either one missing ends the login.
			if (username == null || key == null) {
				processUnexpectedMessage();
				return;
			}
			try {
				// Any AuthException from authorize fails the login, and its message becomes the
				// error text.
				connection.authorize(username.getValue(), key.getValue(), challenge);
			} catch (AuthException e) {
				onLoginFailed(e);
				return;
			}
			send(ResponseFactory.createOkResponse(id, "Authentication accepted"));
			isConnected = true;
			stopOk();
			return;
		}
		// Any other action, or a right action in the wrong state, ends the login.
		processUnexpectedMessage();
	}

	private static class LoginTransactionProcessor extends TransactionProcessor {
		private LoginTransaction transaction;

		LoginTransactionProcessor(LoginTransaction transaction) {
			super(transaction);
			this.transaction = transaction;
		}

		@Override
		public void processMessage(AmiMessage amiMessage) {
			// Messages after the login has ended are left alone.
			if (!transaction.isActive()) {
				return;
			}
			// Only actions are valid from a logging-in client; any other message type ends the
			// login.
			if (!amiMessage.getMessageType().isAction()) {
				transaction.processUnexpectedMessage();
				return;
			}
			transaction.processAction(amiMessage.cast().toAction());
		}
	}
}
