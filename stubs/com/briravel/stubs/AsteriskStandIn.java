/*
 * Serves AMI actions from in-memory maps alone. Originate registers a channel and sends its events
 * within the same call, without placing a call or running any dialplan, unlike Asterisk.
 */
package com.briravel.stubs;

import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.server.ServerConnection;
import com.briravel.amistream.connection.server.ServerConnectionAuthProvider;
import com.briravel.amistream.connection.server.ServerConnectionListener;
import com.briravel.amistream.connection.server.ServerConnectionParameters;
import com.briravel.amistream.connection.server.ServerManager;
import com.briravel.amistream.protocol.conf.AmiEventType;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.conf.AmiResponseType;
import com.briravel.amistream.protocol.factories.EventFactory;
import com.briravel.amistream.protocol.factories.ResponseFactory;
import com.briravel.amistream.protocol.headers.AmiVersionHeader;
import com.briravel.amistream.protocol.headers.AsteriskVersionHeader;
import com.briravel.amistream.protocol.headers.CauseHeader;
import com.briravel.amistream.protocol.headers.ChannelHeader;
import com.briravel.amistream.protocol.headers.ContextHeader;
import com.briravel.amistream.protocol.headers.ExtenHeader;
import com.briravel.amistream.protocol.headers.ReasonHeader;
import com.briravel.amistream.protocol.headers.ResponseHeader;
import com.briravel.amistream.protocol.headers.ValueHeader;
import com.briravel.amistream.protocol.headers.VariableHeader;
import com.briravel.amistream.protocol.headers.common.TextHeader;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.events.AmiEvent;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for Asterisk's manager interface (AMI), for the tests, the README's example and trying
 * the library by hand. It is not Asterisk: it is this library's own ServerManager (welcome banner,
 * MD5 challenge login, Ping and Command) with one AMI user, a dialplan that is only a list of
 * extensions, global and channel variables, and the channels it originated. It answers CoreSettings,
 * Setvar, Getvar, Originate, Redirect and Hangup from that state with the texts Asterisk uses, and
 * sends a Shutdown event to its clients when it stops.
 *
 * <p>Run: {@code AsteriskStandIn port user secret extension...}
 */
public class AsteriskStandIn implements ServerConnectionListener, ServerConnectionAuthProvider {
	private static final String ASTERISK_VERSION = "18.0.0";

	private final ServerManager serverManager;
	private final String username;
	private final String secret;
	private final Set<String> extensions;
	private final Map<String, String> globalVariables = new ConcurrentHashMap<>();
	/**
	 * Live channels by name, each with its own variables.
	 */
	private final Map<String, Map<String, String>> channels = new ConcurrentHashMap<>();
	private final AtomicInteger lastChannelNumber = new AtomicInteger();

	public AsteriskStandIn(int port, String username, String secret, Collection<String> extensions) {
		this.username = username;
		this.secret = secret;
		this.extensions = new HashSet<>(extensions);
		this.serverManager = new ServerManager(port, this, this);
	}

	public static void main(String[] args) {
		if (args.length < 3) {
			System.err.println("Usage: AsteriskStandIn port user secret [extension...]");
			System.exit(2);
		}
		Collection<String> extensions = Arrays.asList(args).subList(3, args.length);
		AsteriskStandIn standIn = new AsteriskStandIn(Integer.parseInt(args[0]), args[1], args[2], extensions);
		standIn.start();
		Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
		System.out.printf("Asterisk stand-in (not Asterisk) listening on port %s for user %s, extensions %s%n", args[0], args[1], extensions);
	}

	public void start() {
		serverManager.start();
	}

	public void stop() {
		for (ServerConnection connection : serverManager.getAllConnections()) {
			connection.sendMessage(EventFactory.createShutdownEvent(false));
		}
		serverManager.stop();
	}

	public ServerManager getServerManager() {
		return serverManager;
	}

	@Override
	public ServerConnectionParameters getAuthParameters(String username) {
		return this.username.equals(username) ? new ServerConnectionParameters(username, secret, true) : null;
	}

	@Override
	public void onConnected(ServerConnection connection) {
		connection.sendMessage(EventFactory.createEventMessage(AmiEventType.SUCCESSFUL_AUTH));
		connection.sendMessage(EventFactory.createFullyBootedEvent());
	}

	@Override
	public void onAmiMessage(AmiMessage message, ServerConnection connection) {
		if (!message.getMessageType().isAction()) {
			return;
		}
		AmiAction action = message.cast().toAction();
		String actionId = action.getActionId();
		switch (action.getActionType()) {
			case CORE_SETTINGS -> {
				AmiResponse response = ResponseFactory.createOkResponse(actionId);
				response.addHeader(new AmiVersionHeader(connection.getAmiVersion()));
				response.addHeader(new AsteriskVersionHeader(ASTERISK_VERSION));
				connection.sendMessage(response);
			}
			case SET_VAR -> setVariable(action, connection);
			case GET_VAR -> getVariable(action, connection);
			case ORIGINATE -> originate(action, connection);
			case REDIRECT -> redirect(action, connection);
			case HANGUP -> hangup(action, connection);
			default -> {
			}
		}
	}

	@Override
	public void onCompletedTransaction(ServerConnection connection, Transaction transaction) {
	}

	private void setVariable(AmiAction action, ServerConnection connection) {
		Map<String, String> variables = variablesOf(action.getChannelId());
		if (variables == null) {
			connection.sendMessage(ResponseFactory.createErrorResponse(action.getActionId(), "No such channel"));
			return;
		}
		String variable = value(action, AmiHeaderType.VARIABLE);
		String value = value(action, AmiHeaderType.VALUE);
		variables.put(variable, value);
		connection.sendMessage(ResponseFactory.createOkResponse(action.getActionId(), "Variable Set"));
		connection.sendMessage(EventFactory.createVarSetEvent(variable, value));
	}

	private void getVariable(AmiAction action, ServerConnection connection) {
		Map<String, String> variables = variablesOf(action.getChannelId());
		if (variables == null) {
			connection.sendMessage(ResponseFactory.createErrorResponse(action.getActionId(), "No such channel"));
			return;
		}
		String variable = value(action, AmiHeaderType.VARIABLE);
		AmiResponse response = ResponseFactory.createOkResponse(action.getActionId());
		response.addHeader(new VariableHeader(variable));
		response.addHeader(new ValueHeader(variables.getOrDefault(variable, "")));
		connection.sendMessage(response);
	}

	private void originate(AmiAction action, ServerConnection connection) {
		String context = value(action, AmiHeaderType.CONTEXT);
		String extension = value(action, AmiHeaderType.EXTEN);
		// Only the extension is checked and the Context header is ignored, so any context passes;
		// Asterisk looks the extension up within the given context.
		if (!extensions.contains(extension)) {
			connection.sendMessage(ResponseFactory.createErrorResponse(action.getActionId(), "Extension does not exist."));
			return;
		}
		String channel = "%s-%08x".formatted(action.getChannelId(), lastChannelNumber.incrementAndGet());
		channels.put(channel, new ConcurrentHashMap<>());
		connection.sendMessage(ResponseFactory.createOkResponse(action.getActionId(), "Originate successfully queued"));

		connection.sendMessage(channelEvent(AmiEventType.NEWCHANNEL, null, channel, context, extension));
		AmiEvent originateResponse = channelEvent(AmiEventType.ORIGINATE_RESPONSE, action.getActionId(), channel, context, extension);
		originateResponse.addHeader(new ResponseHeader(AmiResponseType.SUCCESS));
		originateResponse.addHeader(new ReasonHeader("4"));
		connection.sendMessage(originateResponse);
	}

	private void redirect(AmiAction action, ServerConnection connection) {
		String actionId = action.getActionId();
		if (!channels.containsKey(action.getChannelId())) {
			connection.sendMessage(ResponseFactory.createErrorResponse(actionId, "No such channel"));
		} else if (!extensions.contains(value(action, AmiHeaderType.EXTEN))) {
			connection.sendMessage(ResponseFactory.createErrorResponse(actionId, "Extension does not exist."));
		} else {
			// Only replies; the channel stays as it was, whereas Asterisk's Redirect moves the
			// channel to the new dialplan location.
			connection.sendMessage(ResponseFactory.createOkResponse(actionId, "Redirect successful"));
		}
	}

	private void hangup(AmiAction action, ServerConnection connection) {
		String channel = action.getChannelId();
		if (channels.remove(channel) == null) {
			connection.sendMessage(ResponseFactory.createErrorResponse(action.getActionId(), "No such channel"));
			return;
		}
		connection.sendMessage(ResponseFactory.createOkResponse(action.getActionId(), "Channel Hungup"));
		AmiEvent hangupEvent = EventFactory.createEventMessage(AmiEventType.HANGUP);
		hangupEvent.addHeader(new ChannelHeader(channel));
		hangupEvent.addHeader(new CauseHeader("16"));
		connection.sendMessage(hangupEvent);
	}

	/**
	 * The global variables without a channel, the channel's own with one, null for an unknown
	 * channel.
	 */
	private Map<String, String> variablesOf(String channel) {
		return channel == null ? globalVariables : channels.get(channel);
	}

	private static AmiEvent channelEvent(AmiEventType type, String actionId, String channel, String context, String extension) {
		AmiEvent event = actionId == null ? EventFactory.createEventMessage(type) : EventFactory.createEventMessage(type, actionId);
		event.addHeader(new ChannelHeader(channel));
		event.addHeader(new ContextHeader(context));
		event.addHeader(new ExtenHeader(extension));
		return event;
	}

	private static String value(AmiMessage message, AmiHeaderType type) {
		TextHeader header = message.getHeader(type, TextHeader.class);
		return header == null ? null : header.getValue();
	}
}
