/*
 * Builds proxy-side AMI event messages. The two base methods wrap an event type in an Event header
 * and attach the shared connection type and processor id; the second base method also adds an
 * ActionId header. The remaining methods start from the one-argument base and append fixed headers
 * in the order of their addHeader calls, so reordering those calls changes the header order on the
 * message.
 */
package com.briravel.amistream.protocol.factories;

import com.briravel.amistream.conf.ConnectionType;
import com.briravel.amistream.protocol.conf.AmiEventType;
import com.briravel.amistream.protocol.headers.ActionIdHeader;
import com.briravel.amistream.protocol.headers.ChannelHeader;
import com.briravel.amistream.protocol.headers.EventHeader;
import com.briravel.amistream.protocol.headers.FileHeader;
import com.briravel.amistream.protocol.headers.FuncHeader;
import com.briravel.amistream.protocol.headers.LineHeader;
import com.briravel.amistream.protocol.headers.PrivilegeHeader;
import com.briravel.amistream.protocol.headers.RestartHeader;
import com.briravel.amistream.protocol.headers.SequenceNumberHeader;
import com.briravel.amistream.protocol.headers.ShutdownHeader;
import com.briravel.amistream.protocol.headers.StatusHeader;
import com.briravel.amistream.protocol.headers.UniqueIdHeader;
import com.briravel.amistream.protocol.headers.ValueHeader;
import com.briravel.amistream.protocol.headers.VariableHeader;
import com.briravel.amistream.protocol.messages.events.AmiEvent;

public class EventFactory extends AbstractMessageFactory {

	public static AmiEvent createEventMessage(AmiEventType eventType) {
		EventHeader eventHeader = new EventHeader(eventType);
		AmiEvent result = new AmiEvent(eventHeader, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);
		return result;
	}

	/**
	 * Same as the one-argument version, but it also adds an ActionId header that links the event
	 * to the given transactionId.
	 */
	public static AmiEvent createEventMessage(AmiEventType eventType, String transactionId) {
		EventHeader eventHeader = new EventHeader(eventType);
		AmiEvent result = new AmiEvent(eventHeader, ConnectionType.PROXY_TMP_XZ, PROXY_PROCESSOR_ID);

		result.addHeader(new ActionIdHeader(transactionId));

		return result;
	}

	/**
	 * Both headers are fixed literals, so every call yields an identical FullyBooted event.
	 */
	public static AmiEvent createFullyBootedEvent() {
		AmiEvent result = EventFactory.createEventMessage(AmiEventType.FULLY_BOOTED);

		result.addHeader(new PrivilegeHeader("system,all"));
		result.addHeader(new StatusHeader("Fully Booted"));

		return result;
	}

	/**
	 * isRestart only chooses the Restart header text. Every other header is a fixed literal,
	 * including the sequence number and the file, line and function values.
	 */
	public static AmiEvent createShutdownEvent(boolean isRestart) {
		AmiEvent result = EventFactory.createEventMessage(AmiEventType.SHUTDOWN);

		result.addHeader(new PrivilegeHeader("system,all"));
		result.addHeader(new SequenceNumberHeader("1"));
		result.addHeader(new FileHeader("asterisk.c"));
		result.addHeader(new LineHeader("1798"));
		result.addHeader(new FuncHeader("really_quit"));
		result.addHeader(new ShutdownHeader("Cleanly"));

		// A true value adds Restart True and a false value adds Restart False, so the header is
		// always present.
		if(isRestart) result.addHeader(new RestartHeader("True"));
		else result.addHeader(new RestartHeader("False"));

		return result;
	}

	/**
	 * Only variable and value come from the caller. The channel and unique id headers hold the
	 * literal none, and privilege, sequence number and source location are fixed.
	 */
	public static AmiEvent createVarSetEvent(String variable, String value) {
		AmiEvent result = EventFactory.createEventMessage(AmiEventType.VAR_SET);

		result.addHeader(new PrivilegeHeader("dialplan,all"));
		result.addHeader(new SequenceNumberHeader("44"));
		result.addHeader(new FileHeader("pbx.c"));
		result.addHeader(new LineHeader("10427"));
		result.addHeader(new FuncHeader("pbx_builtin_setvar_helper"));
		result.addHeader(new ChannelHeader("none"));
		result.addHeader(new VariableHeader(variable));
		result.addHeader(new ValueHeader(value));
		result.addHeader(new UniqueIdHeader("none"));

		return result;
	}

}
