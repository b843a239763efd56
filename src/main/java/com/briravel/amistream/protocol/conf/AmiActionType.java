/*
 * Enumerates AMI action names, each constant holding the exact string used on the wire, and
 * converts between constant and string. getStringPresentation gives the wire string, while parse
 * maps incoming text back to a constant. parse falls back to UNKNOWN instead of null, so callers
 * can test isUnknown.
 */
package com.briravel.amistream.protocol.conf;

public enum AmiActionType {
	
	ABSOLUTE_TIMEOUT("AbsoluteTimeout"),
	AGENT_LOGOFF("AgentLogoff"),
	AGENTS("Agents"),
	AGI("AGI"),
	AOC_MESSAGE("AOCMessage"),
	ATXFER("Atxfer"),
	BRIDGE("Bridge"),
	CHALLENGE("Challenge"),
	CHANGE_MONITOR("ChangeMonitor"),
	COMMAND("Command"),
	CORE_SETTINGS("CoreSettings"),
	CORE_SHOW_CHANNELS("CoreShowChannels"),
	CORE_STATUS("CoreStatus"),
	CREATE_CONFIG("CreateConfig"),
	DAHDI_DIAL_OFFHOOK("DAHDIDialOffhook"),
	DAHDI_DND_OFF("DAHDIDNDoff"),
	DAHDI_DND_ON("DAHDIDNDon"),
	DAHDI_HANGUP("DAHDIHangup"),
	DAHDI_RESTART("DAHDIRestart"),
	DAHDI_SHOW_CHANNELS("DAHDIShowChannels"),
	DAHDI_TRANSFER("DAHDITransfer"),
	DATA_GET("DataGet"),
	DB_DEL("DBDel"),
	/**
	 * The constant name and its wire string differ here. parse and getStringPresentation use only
	 * the string, so renaming the constant changes neither.
	 */
	DE_DEL_TREE("DBDelTree"),
	DB_GET("DBGet"),
	DB_PUT("DBPut"),
	EVENTS("Events"),
	EXTENSION_STATE("ExtensionState"),
	GET_CONFIG("GetConfig"),
	GET_CONFIG_JSON("GetConfigJSON"),
	GET_VAR("Getvar"),
	HANGUP("Hangup"),
	IAX_NET_STATS("IAXnetstats"),
	IAX_PEER_LIST("IAXpeerlist"),
	IAX_PEERS("IAXpeers"),
	IAX_REGISTRY("IAXregistry"),
	JABBER_SEND("JabberSend"),
	LIST_CATEGORIES("ListCategories"),
	LIST_COMMANDS("ListCommands"),
	LOCAL_OPTIMIZE_AWAY("LocalOptimizeAway"),
	LOGIN("Login"),
	LOGOFF("Logoff"),
	MAILBOX_COUNT("MailboxCount"),
	MAILBOX_STATUS("MailboxStatus"),
	MEETME_LIST("MeetmeList"),
	MEETME_MUTE("MeetmeMute"),
	MEETME_UNMUTE("MeetmeUnmute"),
	MIX_MONITOR_MUTE("MixMonitorMute"),
	MODULE_CHECK("ModuleCheck"),
	MODULE_LOAD("ModuleLoad"),
	MONITOR("Monitor"),
	ORIGINATE("Originate"),
	PARK("Park"),
	PARKED_CALLS("ParkedCalls"),
	/**
	 * The wire string is "PauseMonitor", not "Pause", so parsing "Pause" yields UNKNOWN.
	 */
	PAUSE("PauseMonitor"),
	PING("Ping"),
	PLAY_DTMF("PlayDTMF"),
	QUEUE_ADD("QueueAdd"),
	QUEUE_LOG("QueueLog"),
	QUEUE_PAUSE("QueuePause"),
	QUEUE_PENALTY("QueuePenalty"),
	QUEUE_RELOAD("QueueReload"),
	QUEUE_REMOVE("QueueRemove"),
	QUEUE_RESET("QueueReset"),
	QUEUE_RULE("QueueRule"),
	QUEUES("Queues"),
	QUEUE_STATUS("QueueStatus"),
	QUEUE_SUMMARY("QueueSummary"),
	REDIRECT("Redirect"),
	RELOAD("Reload"),
	SEND_TEXT("SendText"),
	SET_VAR("Setvar"),
	SHOW_DIALPLAN("ShowDialPlan"),
	SIP_NOTIFY("SIPnotify"),
	SIP_PEERS("SIPpeers"),
	SIP_QUALIFY_PEER("SIPqualifypeer"),
	SIP_SHOW_PEER("SIPshowpeer"),
	SIP_SHOW_REGISTRY("SIPshowregistry"),
	SKINNY_DEVICES("SKINNYdevices"),
	SKINNY_LINES("SKINNYlines"),
	SKINNY_SHOW_DEVICES("SKINNYshowdevice"),
	SKINNY_SHOW_LINE("SKINNYshowline"),
	STATUS("Status"),
	STOP_MONITOR("StopMonitor"),
	UNPAUSE_MONITOR("UnpauseMonitor"),
	UPDATE_CONFIG("UpdateConfig"),
	USER_EVENT("UserEvent"),
	VOICEMAIL_USERS_LIST("VoicemailUsersList"),
	WAIT_EVENT("WaitEvent"),
	UNKNOWN("Unknown");
	
	private String name;
	
	private AmiActionType(String name) {
		this.name = name;
	}
	
	public boolean isUnknown() {
		return this == UNKNOWN;
	}
	
	public String getStringPresentation() {
		return name;
	}
	
	/**
	 * Trims the input, then scans values() in declaration order with a case-insensitive compare
	 * and returns the first match. For example, " originate\r" trims to "originate" and yields
	 * ORIGINATE. The input "Unknown" matches the UNKNOWN constant itself, and any other unmatched
	 * text also gives UNKNOWN. A null argument throws NullPointerException at trim.
	 */
	public static AmiActionType parse(String str) {
		str = str.trim();
		for (AmiActionType type : values()) {
			if (type.name.equalsIgnoreCase(str)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
