package com.briravel.amistream.protocol.factories;

import com.briravel.amistream.conf.ConnectionType;
import com.briravel.amistream.protocol.conf.AmiActionType;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.ActionIdHeader;
import com.briravel.amistream.protocol.headers.AsyncHeader;
import com.briravel.amistream.protocol.headers.AuthTypeHeader;
import com.briravel.amistream.protocol.headers.CallerIdHeader;
import com.briravel.amistream.protocol.headers.ChannelHeader;
import com.briravel.amistream.protocol.headers.ContextHeader;
import com.briravel.amistream.protocol.headers.ExtenHeader;
import com.briravel.amistream.protocol.headers.PriorityHeader;
import com.briravel.amistream.protocol.headers.TimeoutHeader;
import com.briravel.amistream.protocol.headers.VariableHeader;
import com.briravel.amistream.protocol.headers.common.TextHeader;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.asterisk.commons.DriverType;
import com.briravel.asterisk.data.DialplanStep;
import com.briravel.asterisk.utils.CalledChannelBuilder;

/**
 * Factory used to create actions with parameters required for the task.
 * 
 *
 */
public class ActionFactory extends AbstractMessageFactory {

	/**
	 * Create Login action
	 * 
	 * @param actionId
	 * @param login
	 * @param authChecksum
	 * @return
	 */
	public static AmiAction createLoginAction(String actionId, String login, String authChecksum) {
		// Every action built here is tagged with ConnectionType.PROXY_TMP_XZ and the shared proxy
		// processor id.
		AmiAction result = new AmiAction(AmiActionType.LOGIN, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(actionId));
		// Auth type is fixed to MD5, so authChecksum must be the MD5-based key computed from the
		// challenge received earlier.
		result.addHeader(new AuthTypeHeader("MD5"));
		result.addHeader(new TextHeader(AmiHeaderType.USERNAME, login));
		// Subscribes this login to all event classes, so the session receives every event the
		// server emits.
		result.addHeader(new TextHeader(AmiHeaderType.EVENTS, "all"));
		// The checksum goes into the Key header, not a password header, so the plain secret is
		// never sent here.
		result.addHeader(new TextHeader(AmiHeaderType.KEY, authChecksum));

		return result;
	}

	/**
	 * Create LogOff action
	 * 
	 * @param actionId
	 * @return
	 */
	public static AmiAction createLogoutAction(String actionId) {
		AmiAction result = new AmiAction(AmiActionType.LOGOFF, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(actionId));

		return result;
	}

	/**
	 * Create asker action for challenge phase part of login procedure
	 * 
	 * @param actionId
	 * @return
	 */
	public static AmiAction createChallengeAction(String actionId) {
		// First step of the login handshake; the challenge returned in the response is needed to
		// compute the Login key.
		AmiAction result = new AmiAction(AmiActionType.CHALLENGE, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(actionId));
		// Uses the no-argument AuthTypeHeader, unlike Login, which passes "MD5" explicitly.
		result.addHeader(new AuthTypeHeader());

		return result;
	}

	/**
	 * Create Core Setting Action
	 * 
	 */
	public static AmiAction createCoreSettingsAction(String actionId) {
		AmiAction result = new AmiAction(AmiActionType.CORE_SETTINGS, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(actionId));

		return result;
	}

	/**
	 * Create ping action for keepalive mechanism
	 * 
	 * @param actionId
	 * @return
	 */
	public static AmiAction createPingAction(String actionId) {
		// Each keepalive ping carries its own action id so its response can be matched back to it.
		AmiAction result = new AmiAction(AmiActionType.PING, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(actionId));

		return result;
	}

	/**
	 * Create SetVar action for global scope (all channels)
	 * 
	 * @param actionId
	 * @param variable
	 * @param value
	 * @return
	 */
	public static AmiAction createSetVarAction(String actionId, String variable, String value) {
		// Global variant: no Channel header is added, which is what makes the variable global
		// instead of channel-scoped.
		AmiAction result = new AmiAction(AmiActionType.SET_VAR, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(actionId));
		// This overload uses a generic TextHeader for Variable, while the GetVar builders use
		// VariableHeader.
		result.addHeader(new TextHeader(AmiHeaderType.VARIABLE, variable));
		result.addHeader(new TextHeader(AmiHeaderType.VALUE, value));

		return result;
	}

	/**
	 * Create SetVar action for specific scope (single channel case)
	 * 
	 * @param actionId
	 * @param channelId
	 * @param variable
	 * @param value
	 * @return
	 */
	public static AmiAction createSetVarAction(String actionId, String channelId, String variable, String value) {
		AmiAction result = new AmiAction(AmiActionType.SET_VAR, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(actionId));
		// Channel header scopes the variable to that channel; the header order is Channel, then
		// Variable, then Value.
		result.addHeader(new ChannelHeader(channelId));
		result.addHeader(new TextHeader(AmiHeaderType.VARIABLE, variable));
		result.addHeader(new TextHeader(AmiHeaderType.VALUE, value));

		return result;
	}

	/**
	 * Create GetVar action for global scope (all channels)
	 * 
	 * @param actionId
	 * @param variable
	 * @return
	 */
	public static AmiAction createGetVarAction(String actionId, String variable) {
		AmiAction result = new AmiAction(AmiActionType.GET_VAR, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(actionId));
		// Without a Channel header the lookup is global.
		result.addHeader(new VariableHeader(variable));

		return result;
	}

	/**
	 * Create GetVar action for specific scope (single channel)
	 * 
	 * @param actionId
	 * @param channelId
	 * @param variable
	 * @return
	 */
	public static AmiAction createGetVarAction(String actionId, String channelId, String variable) {
		AmiAction result = new AmiAction(AmiActionType.GET_VAR, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(actionId));
		result.addHeader(new ChannelHeader(channelId));
		result.addHeader(new VariableHeader(variable));

		return result;
	}

	/**
	 * Create Originate call action
	 * 
	 * @param actionId
	 * @param caller
	 * @param called
	 * @param peerProfile
	 * @param dialplanStep
	 * @param timeout
	 * @return
	 */
	public static AmiAction createOriginateAction(String actionId, String caller, String called, String peerProfile, DialplanStep dialplanStep,
			int timeout) {
		// Takes context, extension and priority from the dialplan step; a null step or a null
		// priority throws NullPointerException.
		String context = dialplanStep.getContext();
		String extension = dialplanStep.getExtension();
		String priority = dialplanStep.getPriority().getValue();

		// Always uses the PJSIP driver; call the DriverType overload to choose another driver.
		return createOriginateAction(actionId, caller, called, DriverType.PJSIP, peerProfile, context, extension, priority, timeout);
	}

	/**
	 * Create Originate call action
	 * 
	 * @param actionId
	 * @param caller
	 * @param called
	 * @param peerProfile
	 * @param context
	 * @param extension
	 * @param priority
	 * @param timeout
	 * @return
	 */
	public static AmiAction createOriginateAction(String actionId, String caller, String called, String peerProfile, String context,
			String extension, String priority, long timeout) {
		// The timeout is a long here but an int in the DialplanStep overload; both end up in the
		// same builder.
		return createOriginateAction(actionId, caller, called, DriverType.PJSIP, peerProfile, context, extension, priority, timeout);
	}

	public static AmiAction createOriginateAction(String actionId, String caller, String called, DriverType driver, String peerProfile, String context,
			String extension, String priority, long timeout) {
		// The Channel header dials the called party, built from the number, peer profile and
		// driver; the caller only becomes the CallerID.
		String calledChannel = CalledChannelBuilder.build(called, peerProfile, driver);

		// The timeout is sent as plain decimal text, e.g. 30000 becomes "30000"; no unit
		// conversion is done here.
		String timeoutStr = Long.toString(timeout);

		AmiAction result = new AmiAction(AmiActionType.ORIGINATE, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(actionId));
		result.addHeader(new CallerIdHeader(caller));
		// Async is always "true", so the Originate response does not wait for the call to be
		// answered.
		result.addHeader(new AsyncHeader("true"));
		result.addHeader(new ContextHeader(context));
		result.addHeader(new ExtenHeader(extension));
		result.addHeader(new PriorityHeader(priority));
		result.addHeader(new ChannelHeader(calledChannel));
		result.addHeader(new TimeoutHeader(timeoutStr));

		return result;
	}

	/**
	 * Create redirect action for channel
	 * 
	 * @param actionId
	 * @param channelId
	 * @param dialplanStep
	 * @return
	 */
	public static AmiAction createRedirectAction(String actionId, String channelId, DialplanStep dialplanStep) {
		String context = dialplanStep.getContext();
		String extension = dialplanStep.getExtension();
		// Same null rules as the Originate overload that takes a DialplanStep.
		String priority = dialplanStep.getPriority().getValue();
		
		return createRedirectAction(actionId, channelId, context, extension, priority);
	}
	/**
	 * Create redirect action for channel
	 * 
	 * @param actionId
	 * @param channelId
	 * @param context
	 * @param extension
	 * @param priority
	 * @return
	 */
	public static AmiAction createRedirectAction(String actionId, String channelId, String context, String extension, String priority) {
		// Moves an existing channel to the given context, extension and priority.
		AmiAction result = new AmiAction(AmiActionType.REDIRECT, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(actionId));
		result.addHeader(new ChannelHeader(channelId));
		result.addHeader(new ContextHeader(context));
		result.addHeader(new ExtenHeader(extension));
		result.addHeader(new PriorityHeader(priority));

		return result;
	}

	/**
	 * Create Hangup action
	 * 
	 * @param actionId
	 * @param channelId
	 * @return
	 */
	public static AmiAction createHangupAction(String actionId, String channelId) {
		AmiAction result = new AmiAction(AmiActionType.HANGUP, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);
		result.addHeader(new ActionIdHeader(actionId));
		// Only the channel named by channelId is hung up.
		result.addHeader(new ChannelHeader(channelId));

		return result;
	}

}
