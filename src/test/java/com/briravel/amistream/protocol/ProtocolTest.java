/*
 * Feeds AMI lines into AmiMessageParser and checks the kind of message it builds, the values read
 * from its headers, and that toAmiFormat writes the same text back. The parser is tied to a
 * ClientConnection that is never connected and whose listener does nothing. The later tests build
 * messages through ActionFactory and ResponseFactory and check their text. The last test maps
 * version strings to AmiVersion and AsteriskVersion constants.
 */
package com.briravel.amistream.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briravel.amistream.connection.both.transcation.Transaction;
import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.connection.client.ClientConnectionListener;
import com.briravel.amistream.connection.client.ClientConnectionParameters;
import com.briravel.amistream.connection.client.ClientManager;
import com.briravel.amistream.connection.both.ConnectionId;
import com.briravel.amistream.data.MessageBuffer;
import com.briravel.amistream.protocol.conf.AmiActionType;
import com.briravel.amistream.protocol.conf.AmiEventType;
import com.briravel.amistream.protocol.conf.AmiVersion;
import com.briravel.amistream.protocol.conf.AsteriskVersion;
import com.briravel.amistream.protocol.factories.ActionFactory;
import com.briravel.amistream.protocol.factories.ResponseFactory;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.AmiMessageType;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.events.AmiEvent;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;
import com.briravel.amistream.protocol.messages.special.AmiMsgSpecial;
import com.briravel.amistream.protocol.parsers.AmiMessageParser;
import com.briravel.asterisk.commons.DriverType;

import org.junit.jupiter.api.Test;

class ProtocolTest {
	/**
	 * One parser serves all tests in an instance, and JUnit makes a new instance for each test.
	 */
	private final AmiMessageParser parser = new AmiMessageParser(clientConnection());

	private static ClientConnection clientConnection() {
		ClientConnectionListener listener = new ClientConnectionListener() {
			public void onConnected(ClientConnection connection) { }
			public void onAmiMessage(AmiMessage amiMessage, ClientConnection connection) { }
			public void onCompletedTransaction(ClientConnection connection, Transaction transaction) { }
			public void onServerDisconnect(ClientConnection connection) { }
			public void onDisconnected(ClientConnection connection) { }
		};
		return new ClientConnection(new ConnectionId("parser"), 1, new ClientConnectionParameters(), new ClientManager(listener));
	}

	/**
	 * Every line given is appended to a fresh buffer, and the buffer is parsed as one message.
	 */
	private AmiMessage parse(String... lines) {
		MessageBuffer buffer = new MessageBuffer();
		for (String line : lines) {
			buffer.append(line);
		}
		return parser.parse(buffer);
	}

	/**
	 * Puts CRLF after each line and no blank line after them, the form toAmiFormat gives;
	 * amiText("a", "b") is "a\r\nb\r\n".
	 */
	private static String amiText(String... lines) {
		return String.join("\r\n", lines) + "\r\n";
	}

	@Test
	void welcomeBannerIsASpecialMessageCarryingTheVersion() {
		// The banner parses to a special message whose version is the text after the slash, here
		// 5.0.2.
		AmiMsgSpecial welcome = assertInstanceOf(AmiMsgSpecial.class, parse("Asterisk Call Manager/5.0.2"));
		assertTrue(welcome.isWelcomeMessage());
		assertEquals("5.0.2", welcome.getWelcomeHeader().getAmiVersion());
		assertEquals(amiText("Asterisk Call Manager/5.0.2"), welcome.toAmiFormat());
	}

	@Test
	void responsesAreTypedAndWrittenBackUnchanged() {
		String[] lines = { "Response: Success", "ActionID: 42", "Message: Authentication accepted" };
		AmiResponse response = assertInstanceOf(AmiResponse.class, parse(lines));
		assertTrue(response.isSuccessResponse());
		assertEquals("42", response.getActionId());
		assertEquals("Authentication accepted", response.getMessage());
		assertEquals(amiText(lines), response.toAmiFormat());

		// Goodbye counts as a success response; Error does not.
		assertTrue(parse("Response: Goodbye").cast().toResponse().isSuccessResponse());
		assertFalse(parse("Response: Error", "Message: Authentication failed").cast().toResponse().isSuccessResponse());
	}

	@Test
	void eventsAndActionsAreTypedWithTheirChannelAndActionId() {
		AmiEvent event = assertInstanceOf(AmiEvent.class,
				parse("Event: VarSet", "Channel: PJSIP/100-00000001", "Variable: A", "Value: 1"));
		assertEquals(AmiEventType.VAR_SET, event.eventType());
		assertEquals("PJSIP/100-00000001", event.getChannelId());
		// An event without an ActionID header gives null.
		assertEquals(null, event.getActionId());

		String[] lines = { "Action: Originate", "ActionID: 7", "Channel: PJSIP/200@trunk", "Exten: 100" };
		AmiAction action = assertInstanceOf(AmiAction.class, parse(lines));
		assertEquals(AmiActionType.ORIGINATE, action.getActionType());
		assertEquals("7", action.getActionId());
		// For an Originate the channel id comes from its Channel header.
		assertEquals("PJSIP/200@trunk", action.getChannelId());
		assertEquals(amiText(lines), action.toAmiFormat());
	}

	@Test
	void unknownHeadersAreKeptAndUntypedMessagesAreUnknown() {
		AmiMessage event = parse("Event: Newchannel", "X-Custom: abc", "Other-Thing: 1:2");
		// Unknown headers are kept in their order, and a value holding a colon, 1:2, comes back
		// whole.
		assertEquals(amiText("Event: Newchannel", "X-Custom: abc", "Other-Thing: 1:2"), event.toAmiFormat());

		// Headers alone, with no Event, Response or Action line, give an UNKNOWN message.
		assertEquals(AmiMessageType.UNKNOWN, parse("Variable: A", "Value: 1").getMessageType());
	}

	@Test
	void headersKeepTheirOwnTypes() {
		String[] lines = { "Event: Hangup", "Endtime: 2026-12-12 10:00:05", "Codecs: ulaw,alaw", "CodecOrder: alaw" };
		AmiEvent event = assertInstanceOf(AmiEvent.class, parse(lines));
		assertEquals(AmiEventType.HANGUP, event.eventType());
		// The Endtime, Codecs and CodecOrder values are written back exactly as they arrived.
		assertEquals(amiText(lines), event.toAmiFormat());
	}

	@Test
	void everyLineOfASpecialMessageIsKept() {
		String[] lines = { "first line", "second line", "--END COMMAND--" };
		AmiMsgSpecial special = assertInstanceOf(AmiMsgSpecial.class, parse(lines));
		assertEquals(amiText(lines), special.toAmiFormat());
		// The --END COMMAND-- line is kept too, so three lines make three headers.
		assertEquals(3, special.getHeaders().size());
	}

	@Test
	void loginActionCarriesTheMd5Key() {
		AmiAction login = ActionFactory.createLoginAction("1", "admin", "7ccde16e862dfe7681297713e9e9cadb");
		// The factory adds the AuthType MD5 and Events all lines between ActionID and Key; the key
		// is passed through as given.
		assertEquals(amiText("Action: Login", "ActionID: 1", "AuthType: MD5", "Username: admin", "Events: all",
				"Key: 7ccde16e862dfe7681297713e9e9cadb"), login.toAmiFormat());
	}

	@Test
	void originateDialsTheCalledPartyThroughItsDriver() {
		AmiAction originate = ActionFactory.createOriginateAction("9", "100", "200", "trunk", "default", "s", "1", 30000);
		// Without a driver the called party is dialled through PJSIP, so 200 through trunk becomes
		// PJSIP/200@trunk.
		assertEquals("PJSIP/200@trunk", originate.getChannelId());
		// The factory adds Async: true and fixes the header order, with Channel and Timeout last.
		assertEquals(amiText("Action: Originate", "ActionID: 9", "CallerID: 100", "Async: true", "Context: default",
				"Exten: s", "Priority: 1", "Channel: PJSIP/200@trunk", "Timeout: 30000"), originate.toAmiFormat());

		AmiAction sip = ActionFactory.createOriginateAction("9", "100", "200", DriverType.SIP, "trunk", "default", "s", "1", 30000);
		// Naming DriverType.SIP changes only the driver prefix.
		assertEquals("SIP/200@trunk", sip.getChannelId());
	}

	@Test
	void noSuchCommandResponseEndsTheCommandOutput() {
		AmiResponse response = ResponseFactory.createNoSuchCommandResponse("5", "core show version");
		String text = response.toAmiFormat();
		// The output starts with Follows and the ActionID, then the no-such-command text, and ends
		// with the --END COMMAND-- line.
		assertTrue(text.startsWith("Response: Follows\r\nActionID: 5\r\nNo such command 'core show version' "), text);
		assertTrue(text.endsWith("\r\n--END COMMAND--\r\n"), text);
	}

	@Test
	void versionsParseToTheLongestCommonPrefix() {
		// Surrounding spaces are trimmed; 2.8.0 falls back to V_2_8 and 2 to V_2_0, while 9.9
		// matches no known version and gives UNKNOWN.
		assertEquals(AmiVersion.V_5_0_2, AmiVersion.parse(" 5.0.2 "));
		assertEquals(AmiVersion.V_7_0_3_1, AmiVersion.parse("7.0.3.1"));
		assertEquals(AmiVersion.V_2_8, AmiVersion.parse("2.8.0"));
		assertEquals(AmiVersion.V_2_0, AmiVersion.parse("2"));
		assertEquals(AmiVersion.UNKNOWN, AmiVersion.parse("9.9"));

		// Asterisk versions map on their leading numbers: 18.2.1 to V_18, 1.8.32 to V_1_8, and
		// text that is not a version to UNKNOWN.
		assertEquals(AsteriskVersion.V_18, AsteriskVersion.parse("18.2.1"));
		assertEquals(AsteriskVersion.V_1_8, AsteriskVersion.parse("1.8.32"));
		assertEquals(AsteriskVersion.V_13, AsteriskVersion.parse("13.38.3"));
		assertEquals(AsteriskVersion.UNKNOWN, AsteriskVersion.parse("x"));
	}
}
