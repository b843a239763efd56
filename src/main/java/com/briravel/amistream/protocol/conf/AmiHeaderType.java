/*
 * Enumerates AMI header names with their exact wire spelling. getAmiName gives a constant's
 * spelling, and parse maps a header key back to a constant. A static map from wire string to
 * constant is built once when the enum initialises, while parse does its own linear
 * case-insensitive scan of values(). Two constants share the string "Unknown", so declaration
 * order decides what both lookups hold for it.
 */
package com.briravel.amistream.protocol.conf;

import java.util.HashMap;
import java.util.Map;

public enum AmiHeaderType {
	
	ACCOUNT("Account"),
	ACCOUNT_CODE("AccountCode"),
	ACL("ACL"),
	ACTION("Action"),
	ACTION_ID("ActionID"),
	/**
	 * Wire names may contain hyphens, as here, and since parse compares the whole string the
	 * hyphen must be present.
	 */
	ADDRESS_IP("Address-IP"),
	ADDRESS_PORT("Address-Port"),
	AGENT("Agent"),
	ALARM("Alarm"),
	AMA_FLAGS("AMAflags"),
	AMI_VERSION("AMIversion"),
	ANSWER_TIME("AnswerTime"),
	APPEND("Append"),
	APPLICATION("Application"),
	APP_DATA("AppData"),
	ASTERISK_VERSION("AsteriskVersion"),
	ASYNC("Async"),
	AUTH_TYPE("AuthType"),
	BILLABLE_SECONDS("BillableSeconds"),
	BRIDGE_UNIQUE_ID("BridgeUniqueid"),
	CALLER_ID("CallerID"),
	CALLER_ID_NUM("CallerIDNum"),
	CALLER_ID_NAME("CallerIDName"),
	CALLER_ID1("CallerID1"),
	CALLER_ID2("CallerID2"),
	CALL_GROUP("Callgroup"),
	CALLS_TAKEN("CallsTaken"),
	CAUSE("Cause"),
	CID_CALLINGPRES("CID-CallingPres"),
	CHALLENGE("Challenge"),
	CHANNEL("Channel"),
	CHANNEL_STATE("ChannelState"),
	CHANNEL_STATE_DESC("ChannelStateDesc"),
	CHANNEL_TYPE("ChannelType"),
	CHANNEL_1("Channel1"),
	CHANNEL_2("Channel2"),
	CHAN_OBJECT_TYPE("ChanObjectType"),
	CODECS("Codecs"),
	CODEC_ORDER("CodecOrder"),
	COMMAND("Command"),
	CONFERENCE("Conference"),
	CONTEXT("Context"),
	CONNECTED_LINE_NUM("ConnectedLineNum"),
	COUNT("Count"),
	CORE_CDR_ENABLED("CoreCDRenabled"),
	CORE_HTTP_ENABLED("CoreHTTPenabled"),
	CORE_MAX_CALLS("CoreMaxCalls"),
	CORE_MAX_FILEHANDLES("CoreMaxFilehandles"),
	CORE_MAX_LOAD_AVG("CoreMaxLoadAvg"),
	CORE_REALTIME_ENABLED("CoreRealTimeEnabled"),
	CORE_RUN_GROUP("CoreRunGroup"),
	CORE_RUN_USER("CoreRunUser"),
	DATA("Data"),
	DEFAULT_ADDR_IP("Default-addr-IP"),
	DEFAULT_USERNAME("Default-Username"),
	DESTINATION("Destination"),
	DESTINATION_CONTEXT("DestinationContext"),
	DESTINATION_CHANNEL("DestinationChannel"),
	DEST_CHANNEL("DestChannel"),
	DEST_UNIQUE_ID("DestUniqueID"),
	DIAL_STATUS("DialStatus"),
	DIAL_STRING("DialString"),
	DIRECTION("Direction"),
	DISPOSITION("Disposition"),
	DOMAIN("Domain"),
	DURATION("Duration"),
	DYNAMIC("Dynamic"),
	ENDTIME("Endtime"),
	EVENT("Event"),
	EVENT_LIST("EventList"),
	EVENTS("Events"),
	EXTEN("Exten"),
	EXTENSION("Extension"),
	FAMILY("Family"),
	FILE("File"),
	FORMAT("Format"),
	FROM("From"),
	FUNC("Func"),
	HINT("Hint"),
	INCOMING_LIMIT("Incominglimit"),
	KEY("Key"),
	LAST_APPLICATION("LastApplication"),
	LAST_CALL("LastCall"),
	LAST_DATA("LastData"),
	LINK("Link"),
	LINE("Line"),
	LIST_ITEMS("ListItems"),
	LOCATION("Location"),
	LOGINCHAN("Loginchan"),
	LOGINTIME("Logintime"),
	MAILBOX("Mailbox"),
	MD5_SECRET_EXIST("MD5SecretExist"),
	MEMBERSHIP("Membership"),
	MESSAGE("Message"),
	MIX("Mix"),
	MOH_SUGGEST("MOHSuggest"),
	NEW_MESSAGES("NewMessages"),
	NEWNAME("Newname"),
	OBJECT_NAME("ObjectName"),
	OLDNAME("OldName"),
	OLD_MESSAGES("OldMessages"),
	OUTGOING_LIMIT("Outgoinglimit"),
	PAUSED("Paused"),
	PEER("Peer"),
	PEER_STATUS("PeerStatus"),
	PENALTY("Penalty"),
	PRIORITY("Priority"),
	PRIVILEGE("Privilege"),
	PICKUPGROUP("Pickupgroup"),
	PING("Ping"),
	POSITION("Position"),
	QUEUE("Queue"),
	REASON("Reason"),
	RESPONSE("Response"),
	RESTART("Restart"),
	REG_EXPIRE("RegExpire"),
	REG_EXPIRY("RegExpiry"),
	SECONDS("Seconds"),
	SECRET("Secret"),
	SECRET_EXIST("SecretExist"),
	SEQUENCE_NUMBER("SequenceNumber"),
	SHUTDOWN("Shutdown"),
	SIP_AUTH_INSECURE("SIP-AuthInsecure"),
	SIP_FROM_DOMAIN("SIP-FromDomain"),
	SIP_FROM_USER("SIP-FromUser"),
	SIP_NAT_SUPPORT("SIP-NatSupport"),
	SIP_LAST_MSG("SIPLastMsg"),
	SOURCE("Source"),
	SRC_UNIQUE_ID("SrcUniqueID"),
	START_TIME("StartTime"),
	STATE("State"),	
	STATUS("Status"),
	TO("To"),
	TIME("Time"),
	TIMEOUT("Timeout"),
	TIMESTAMP("Timestamp"),
	UNIQUEID("Uniqueid"),
	UNIQUEID_1("Uniqueid1"),
	UNIQUEID_2("Uniqueid2"),
	USER("User"),
	USER_FIELD("UserField"),
	USERNAME("Username"),
	VAL("Val"),
	VARIABLE("Variable"),
	VALUE("Value"),
	VOICE_MAILBOX("VoiceMailbox"),
	WAITING("Waiting"),
	
	/**
	 * Shares the wire string "Unknown" with UNKNOWN and is declared before it. As a result,
	 * parse("Unknown") returns this constant, whose isUnknown() is false.
	 */
	AMI_SPECIAL("Unknown"),
	
	UNKNOWN("Unknown");
	
	private String str;
	
	/**
	 * Keys are the exact-case wire strings. Enum static fields are initialised after all constants
	 * exist, so values() inside init() already sees every constant.
	 */
	private static Map<String, AmiHeaderType> headers = init();	
		
	/**
	 * Builds a HashMap from wire string to constant. For the duplicated key "Unknown" the later
	 * put wins, so the map holds UNKNOWN there and AMI_SPECIAL is absent from it.
	 */
	private static Map<String, AmiHeaderType> init() {
		Map<String, AmiHeaderType> result = new HashMap<String, AmiHeaderType>();
		for (AmiHeaderType type : values()) {
			result.put(type.str, type);
		}
		return result;
	}
	
	private AmiHeaderType(String str) {
		this.str = str;
	}
	
	public boolean isUnknown() {
		return this == UNKNOWN;
	}
	
	public String getAmiName() {
		return str;
	}
	
	/**
	 * Unlike a map lookup, this ignores case and surrounding whitespace, so " callerid " matches
	 * CALLER_ID. The whole string must match, so "CallerID" does not match CALLER_ID_NUM. It scans
	 * in declaration order, returns UNKNOWN when nothing matches, and throws NullPointerException
	 * for null.
	 */
	public static AmiHeaderType parse(String str) {
		str = str.trim();
		for (AmiHeaderType type : values()) {
			if (type.str.equalsIgnoreCase(str)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
